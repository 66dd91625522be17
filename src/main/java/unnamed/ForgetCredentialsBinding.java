/*
 * Data-binding base for a screen that requests a forgotten username or password. It keeps its
 * single input field and holds a presenter field that nothing here assigns.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.login.IRequestForgetUsernameAndPasswordPresenter;

public abstract class ForgetCredentialsBinding extends ViewDataBinding {

    public final EditText inputField;

    public IRequestForgetUsernameAndPasswordPresenter presenter;

    public ForgetCredentialsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
    }

}
