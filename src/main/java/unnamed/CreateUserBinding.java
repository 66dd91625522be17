/*
 * Abstract data-binding base for the account creation form: it keeps the presenter, view model and
 * UI state variables, and fixed references to the form's inputs, checkbox, buttons, container and
 * app bar. The variables change only through abstract setters that a concrete subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.userAccount.ICreateUserPresenter;
import com.belroto.meb.view.RoundRectButton;
import com.google.android.material.appbar.AppBarLayout;

public abstract class CreateUserBinding extends ViewDataBinding {

  /**
   * Binding variables, left null by the constructor and replaced through the setters below.
   */
  public ICreateUserPresenter presenter;
  public CartTotal viewModel;
  public GenderCheckViewModel uiState;

  public final AppBarLayout appBar;
  public final AppCompatCheckBox agreeCheckBox;
  public final EditText confirmPasswordInput;
  public final LinearLayout formContainer;
  public final EditText emailInput;
  public final ImageButton backButton;
  public final ImageButton closeButton;
  public final EditText nicknameInput;
  public final EditText passwordInput;
  public final EditText phoneInput;
  public final RoundRectButton submitButton;

  /**
   * Views arrive in a different order from the field declarations, and several are renamed when
   * stored: register becomes submitButton, formRoot becomes formContainer and toolbar becomes
   * appBar.
   */
  public CreateUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton back, ImageButton close, AppCompatCheckBox agree, RoundRectButton register,
      EditText email, EditText password, EditText confirm, LinearLayout formRoot,
      EditText nickname, AppBarLayout toolbar, EditText phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = back;
    this.closeButton = close;
    this.agreeCheckBox = agree;
    this.submitButton = register;
    this.emailInput = email;
    this.passwordInput = password;
    this.confirmPasswordInput = confirm;
    this.formContainer = formRoot;
    this.nicknameInput = nickname;
    this.appBar = toolbar;
    this.phoneInput = phone;
  }

  public abstract void setPresenter(ICreateUserPresenter presenter);

  public abstract void setViewModel(CartTotal viewModel);

  public abstract void setUiState(GenderCheckViewModel uiState);

}
