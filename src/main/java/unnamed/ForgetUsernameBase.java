/*
 * Holds the request EditText passed in by the subclass constructor and a presenter slot, and
 * forwards localFieldCount to ViewDataBinding; the subclass implements setPresenter.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.login.IRequestForgetUsernameAndPasswordPresenter;

/**
 * Data binding base of ForgetUsernameBinding: its views and variables.
 */
public abstract class ForgetUsernameBase extends ViewDataBinding {
    public final EditText inputRequestEditText;
    /**
     * Nothing in this class assigns it.
     */
    public IRequestForgetUsernameAndPasswordPresenter presenter;

    public ForgetUsernameBase(Object bindingComponent, View root, int localFieldCount, EditText inputRequestEditText) {
        super(bindingComponent, root, localFieldCount);
        this.inputRequestEditText = inputRequestEditText;
    }

    public abstract void setPresenter(IRequestForgetUsernameAndPasswordPresenter presenter);
}
