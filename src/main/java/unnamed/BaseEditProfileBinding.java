package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.setting.IEditProfilePresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Binding base for the edit-profile form. It holds the name input and five further inputs, the
 * clear-name and clear-email buttons, the agreement check box and the save button, plus the
 * presenter and a GenderCheckViewModel.
 */
public abstract class BaseEditProfileBinding extends ViewDataBinding {

    public final AppCompatCheckBox agreeCheckBox;

    public final ImageButton clearCityButton;

    public final ImageButton clearNameButton;

    public final EditText zipInput;

    public final EditText emailInput;

    public final EditText cityInput;

    public final EditText nameInput;

    public IEditProfilePresenter presenter;

    public final RoundRectButton confirmButton;

    public final EditText birthplaceInput;

    public final EditText addressInput;

    public GenderCheckViewModel viewModel;

    /**
     * Constructor argument order differs from field declaration order. Callers must pass views in
     * the order of this parameter list.
     */
    public BaseEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText nameInput
        , ImageButton clearNameButton
        , ImageButton clearCityButton
        , AppCompatCheckBox agreeCheckBox
        , RoundRectButton confirmButton
        , EditText emailInput
        , EditText birthplaceInput
        , EditText addressInput
        , EditText cityInput
        , EditText zipInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.clearNameButton = clearNameButton;
        this.clearCityButton = clearCityButton;
        this.agreeCheckBox = agreeCheckBox;
        this.confirmButton = confirmButton;
        this.emailInput = emailInput;
        this.birthplaceInput = birthplaceInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
    }

    public abstract void setPresenter(IEditProfilePresenter Presenter);

    public abstract void setViewModel(GenderCheckViewModel ViewModel);

}
