/*
 * Holds one text input view, fixed at construction, plus a presenter and a view-model variable
 * that are set through abstract setters a subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.login.IRequestPasswordPresenter;

/**
 * Data binding base of RequestPasswordBinding: its views and variables.
 */
public abstract class BaseRequestPasswordBinding extends ViewDataBinding {
    /**
     * Final, so it is always the EditText the subclass passed to the constructor.
     */
    public final EditText inputEditText;
    public IRequestPasswordPresenter presenter;
    public GenderCheckViewModel viewModel;

    public BaseRequestPasswordBinding(Object bindingComponent, View root, int localFieldCount, EditText inputEditText) {
        super(bindingComponent, root, localFieldCount);
        this.inputEditText = inputEditText;
    }

    public abstract void setPresenter(IRequestPasswordPresenter presenter);

    public abstract void setViewModel(GenderCheckViewModel viewModel);
}
