/*
 * Holds the change-password page's views (the confirm button, the password inputs and the loading
 * layout) plus its presenter and view model, whose setters the concrete binding supplies.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.setting.IChangePasswordPresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of ChangePasswordBinding: its views and variables.
 */
public abstract class ChangePasswordBindingBase extends ViewDataBinding {
    public final RoundRectButton confirmButton;
    public final EditText oldPasswordInput;
    public final EditText newPasswordInput;
    public final LinearLayout loadingLayout;
    public final EditText view4;
    public final EditText confirmPasswordInput;
    public IChangePasswordPresenter presenter;
    public ChangePasswordViewModel viewModel;

    /**
     * Only five views come in, and the confirm-password field is not passed separately but taken
     * from view4.
     */
    public ChangePasswordBindingBase(Object bindingComponent, View root, int localFieldCount, RoundRectButton confirmButton, EditText oldPasswordInput, EditText newPasswordInput, LinearLayout loadingLayout, EditText view4) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.oldPasswordInput = oldPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.loadingLayout = loadingLayout;
        this.view4 = view4;
        // confirmPasswordInput and view4 are the same EditText, so either name reaches the third
        // password field, and ChangePasswordFragment passes view4 to the presenter.
        this.confirmPasswordInput = view4;
    }

    public abstract void setPresenter(IChangePasswordPresenter presenter);

    public abstract void setViewModel(ChangePasswordViewModel viewModel);
}
