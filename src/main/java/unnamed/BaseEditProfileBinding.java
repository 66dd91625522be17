/*
 * Data-binding base for a profile-editing form with a name field, five further text inputs, two
 * clear buttons, a check box and a save button. The constructor stores every view twice, once
 * under a position-style name and once under a field-specific alias, so both sets of names refer
 * to the same widget instances. The presenter and view model are left unassigned here and come in
 * through the two abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.setting.IEditProfilePresenter;
import com.belroto.meb.view.RoundRectButton;

public abstract class BaseEditProfileBinding extends ViewDataBinding {

    public final AppCompatCheckBox agreeCheckBox;

    public final ImageButton clearEmailButton;

    public final ImageButton clearNameButton;

    public final EditText fifthInput;

    public final EditText firstInput;

    public final EditText fourthInput;

    public final EditText nameInput;

    /**
     * Not final and never assigned by this base; setPresenter is the declared way to fill it, and
     * setViewModel does the same for viewModel.
     */
    public IEditProfilePresenter presenter;

    public final RoundRectButton saveButton;

    public final EditText secondInput;

    public final EditText thirdInput;

    public GenderCheckViewModel viewModel;

    // The same views under the names EditProfileBinding reads (in the constructor's order).
    public final ImageButton clearCityButton;

    public final RoundRectButton confirmButton;

    public final EditText emailInput;

    public final EditText birthplaceInput;

    public final EditText addressInput;

    public final EditText cityInput;

    public final EditText zipInput;

    public BaseEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText nameInput
        , ImageButton clearNameButton
        , ImageButton clearEmailButton
        , AppCompatCheckBox agreeCheckBox
        , RoundRectButton saveButton
        , EditText firstInput
        , EditText secondInput
        , EditText thirdInput
        , EditText fourthInput
        , EditText fifthInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.clearNameButton = clearNameButton;
        this.clearEmailButton = clearEmailButton;
        this.agreeCheckBox = agreeCheckBox;
        this.saveButton = saveButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        // The aliases map in this order: the email clear button also serves as clearCityButton,
        // the save button as confirmButton, and the first through fifth inputs as the email,
        // birthplace, address, city and zip inputs. Reordering either list changes which widget
        // each alias names.
        this.clearCityButton = clearEmailButton;
        this.confirmButton = saveButton;
        this.emailInput = firstInput;
        this.birthplaceInput = secondInput;
        this.addressInput = thirdInput;
        this.cityInput = fourthInput;
        this.zipInput = fifthInput;
    }

    public abstract void setPresenter(IEditProfilePresenter Presenter);

    public abstract void setViewModel(GenderCheckViewModel ViewModel);

}
