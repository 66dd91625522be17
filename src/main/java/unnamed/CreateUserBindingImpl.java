/*
 * Binds a create-user form layout to a GenderCheckViewModel held in uiState, plus a presenter and
 * a CartTotal, keeping edit texts, a check box, icons and visibility in step in both directions.
 * Observed fields report changes through onFieldChange, which sets one bit per field in
 * mDirtyFlags, and the three variable setters set their own bits. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose masks match. Widget changes
 * flow back through ChangeListener instances that copy text or checked state into the form's
 * observables, while clicks reach onViewClicked through numbered OnClickListener callbacks. The
 * included toolbar and loading bindings are invalidated and executed together with this one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.setting.IOptionalUserProfile;
import com.belroto.meb.userAccount.ICreateUserPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.google.android.material.appbar.AppBarLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import unnamed.GenderCheckViewModel.ProfileForm;

public class CreateUserBindingImpl extends CreateUserBinding implements OnClickListener.ClickHandler {

    /**
     * Describes the two included layouts: the toolbar goes inside the view at binding index 1 and
     * its binding lands at index 17, and the loading indicator goes inside index 2 and lands at
     * index 18. The size 19 matches the count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No views are looked up by id; every slot in the bindings array comes from view tags and
     * sIncludes.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout layoutRoot;
    public final ToolbarTitleWithActionButtonBinding includedToolbar;
    public final LinearLayout rightLayout;
    public final LinearLayout leftLayout;
    public final LoadingIndicatorBinding includedLoading;
    public final LinearLayout loadingLayout;
    public final ConstraintLayout weightLayout;
    public final TextView titleView;
    /**
     * Click callbacks carrying ids 3, 1 and 2. onViewClicked switches on that id, and
     * executeBindings attaches them to submitButton, rightLayout and leftLayout.
     */
    public final View.OnClickListener listener3;
    public final View.OnClickListener listener1;
    public final View.OnClickListener listener2;
    /**
     * Inverse-binding listeners, each copying one widget's current value into one observable of
     * uiState's form. Which widget each reads and which field each writes is fixed in the
     * constructor bodies below.
     */
    public ChangeListener checkedListener, idTextListener, passwordTextListener, nicknameTextListener, birthdayTextListener, phoneTextListener;
    /**
     * Pending-change bits: 1 to 4096 match local field ids 0 to 12, 8192 marks a new or notifying
     * uiState, 16384 a new presenter, 32768 a new viewModel and 65536 a full invalidation. Updates
     * from change handlers and setters happen under synchronized(this).
     */
    public long mDirtyFlags;

    static {
        // Nineteen slots: indexes 0 to 16 are views of this layout, and 17 and 18 are the included
        // bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[]{"toolbar_title_with_action_button"}, new int[]{17}, new int[]{com.belroto.meb.R.layout.toolbar_title_with_action_button});
        sIncludes.setIncludes(2, new String[]{"loading_indicator"}, new int[]{18}, new int[]{com.belroto.meb.R.layout.loading_indicator});
        sViewsWithIds = null;
    }

    public CreateUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills an array of 19 entries from view tags and
        // sIncludes; the second constructor then casts each slot to its widget type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public CreateUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of local observable field ids, 0 to 13, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 14, (ImageButton) bindings[14], (ImageButton) bindings[12], (AppCompatCheckBox) bindings[15], (RoundRectButton) bindings[16], (EditText) bindings[8], (EditText) bindings[10], (EditText) bindings[9], (LinearLayout) bindings[2], (EditText) bindings[4], (AppBarLayout) bindings[1], (EditText) bindings[3]);
        // Pushes the check box state into form.getAgreed(). Each step stops quietly if uiState,
        // its form or the observable is null, so toggling before uiState is set changes only the
        // widget.
        this.checkedListener = new ChangeListener() {
            @Override
            public void onChange() {
                boolean present;
                boolean value = agreeCheckBox.isChecked();
                GenderCheckViewModel genderCheckViewModel = uiState;
                if (genderCheckViewModel != null) {
                    present = true;
                } else {
                    present = false;
                }
                if (present) {
                    ProfileForm form = genderCheckViewModel.getForm();
                    if (form != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        ObservableBoolean agreed = form.getAgreed();
                        if (agreed != null) {
                            present = true;
                        } else {
                            present = false;
                        }
                        if (present) {
                            agreed.set(value);
                        }
                    }
                }
            }
        };
        // Copies emailInput's text into the form's email input, using the same null-guarded chain.
        this.idTextListener = new ChangeListener() {
            @Override
            public void onChange() {
                boolean present;
                String value = TextViewBindingAdapter.getTextString(emailInput);
                GenderCheckViewModel genderCheckViewModel = uiState;
                if (genderCheckViewModel != null) {
                    present = true;
                } else {
                    present = false;
                }
                if (present) {
                    ProfileForm form = genderCheckViewModel.getForm();
                    if (form != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        // This local shadows the emailInput view field; the widget text was
                        // already read above.
                        ObservableValue<String> emailInput = form.getEmailInput();
                        if (emailInput != null) {
                            present = true;
                        } else {
                            present = false;
                        }
                        if (present) {
                            emailInput.set(value);
                        }
                    }
                }
            }
        };
        // Copies passwordInput's text into the form's gender input observable.
        this.passwordTextListener = new ChangeListener() {
            @Override
            public void onChange() {
                boolean present;
                String value = TextViewBindingAdapter.getTextString(passwordInput);
                GenderCheckViewModel genderCheckViewModel = uiState;
                if (genderCheckViewModel != null) {
                    present = true;
                } else {
                    present = false;
                }
                if (present) {
                    ProfileForm form = genderCheckViewModel.getForm();
                    if (form != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        ObservableValue<String> genderInput = form.getGenderInput();
                        if (genderInput != null) {
                            present = true;
                        } else {
                            present = false;
                        }
                        if (present) {
                            genderInput.set(value);
                        }
                    }
                }
            }
        };
        // Copies confirmPasswordInput's text into the form's birth input.
        this.nicknameTextListener = new ChangeListener() {
            @Override
            public void onChange() {
                boolean present;
                String value = TextViewBindingAdapter.getTextString(confirmPasswordInput);
                GenderCheckViewModel genderCheckViewModel = uiState;
                if (genderCheckViewModel != null) {
                    present = true;
                } else {
                    present = false;
                }
                if (present) {
                    ProfileForm form = genderCheckViewModel.getForm();
                    if (form != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        ObservableValue<String> birthInput = form.getBirthInput();
                        if (birthInput != null) {
                            present = true;
                        } else {
                            present = false;
                        }
                        if (present) {
                            birthInput.set(value);
                        }
                    }
                }
            }
        };
        // Copies nicknameInput's text into the form's phone input.
        this.birthdayTextListener = new ChangeListener() {
            @Override
            public void onChange() {
                boolean present;
                String value = TextViewBindingAdapter.getTextString(nicknameInput);
                GenderCheckViewModel genderCheckViewModel = uiState;
                if (genderCheckViewModel != null) {
                    present = true;
                } else {
                    present = false;
                }
                if (present) {
                    ProfileForm form = genderCheckViewModel.getForm();
                    if (form != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        ObservableValue<String> phoneInput = form.getPhoneInput();
                        if (phoneInput != null) {
                            present = true;
                        } else {
                            present = false;
                        }
                        if (present) {
                            phoneInput.set(value);
                        }
                    }
                }
            }
        };
        // Copies phoneInput's text into the form's name input.
        this.phoneTextListener = new ChangeListener() {
            @Override
            public void onChange() {
                boolean present;
                String value = TextViewBindingAdapter.getTextString(phoneInput);
                GenderCheckViewModel genderCheckViewModel = uiState;
                if (genderCheckViewModel != null) {
                    present = true;
                } else {
                    present = false;
                }
                if (present) {
                    ProfileForm form = genderCheckViewModel.getForm();
                    if (form != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        ObservableValue<String> nameInput = form.getNameInput();
                        if (nameInput != null) {
                            present = true;
                        } else {
                            present = false;
                        }
                        if (present) {
                            nameInput.set(value);
                        }
                    }
                }
            }
        };
        // All bits are set first; invalidateAll at the end of the constructor overwrites this with
        // 65536 alone.
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to locate each view.
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.agreeCheckBox.setTag(null);
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.formContainer.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.includedToolbar = (ToolbarTitleWithActionButtonBinding) bindings[17];
        // Marking the toolbar binding as contained routes its rebind requests to this binding,
        // which executes it at the end of executeBindings.
        setContainedBinding(this.includedToolbar);
        this.rightLayout = (LinearLayout) bindings[11];
        this.rightLayout.setTag(null);
        this.leftLayout = (LinearLayout) bindings[13];
        this.leftLayout.setTag(null);
        this.includedLoading = (LoadingIndicatorBinding) bindings[18];
        setContainedBinding(this.includedLoading);
        this.loadingLayout = (LinearLayout) bindings[5];
        this.loadingLayout.setTag(null);
        this.weightLayout = (ConstraintLayout) bindings[6];
        this.weightLayout.setTag(null);
        this.titleView = (TextView) bindings[7];
        this.titleView.setTag(null);
        this.nicknameInput.setTag(null);
        this.appBar.setTag(null);
        this.phoneInput.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        this.listener3 = new OnClickListener(this, 3);
        this.listener1 = new OnClickListener(this, 1);
        this.listener2 = new OnClickListener(this, 2);
        // Sets bit 65536, so the first executeBindings attaches every listener and reads every
        // field.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's own flags; the included bindings are queried after
        // it is released.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedToolbar.hasPendingBindings() || this.includedLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so earlier bits are dropped. Nothing is lost,
            // because 65536 is part of every mask in executeBindings and forces each section to
            // run anyway.
            this.mDirtyFlags = 65536;
        }
        this.includedToolbar.invalidateAll();
        this.includedLoading.invalidateAll();
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the ones given to updateRegistration in executeBindings and
        // setUiState. A true return tells the base class to request a rebind. Example: the agreed
        // flag changes, arrives here as id 6, sets bit 64, and the next pass re-checks the box.
        switch (localFieldId) {
            case 0:
                return onChangeWeight((ObservableInt) object, fieldId);
            case 1:
                return onChangeProgressVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFormPhoneInput((ObservableValue) object, fieldId);
            case 3:
                return onChangeFormBirthInput((ObservableValue) object, fieldId);
            case 4:
                return onChangeTitleText((ObservableValue) object, fieldId);
            case 5:
                return onChangeLeftIcon((ObservableValue) object, fieldId);
            case 6:
                return onChangeCheckBoxChecked((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeFormGenderInput((ObservableValue) object, fieldId);
            case 8:
                return onChangeRightIcon((ObservableValue) object, fieldId);
            case 9:
                return onChangeSecondWeight((ObservableInt) object, fieldId);
            case 10:
                return onChangeFormNameInput((ObservableValue) object, fieldId);
            case 11:
                return onChangeFormEmailInput((ObservableValue) object, fieldId);
            case 12:
                return onChangeLayoutVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModel((GenderCheckViewModel) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeWeight(ObservableInt weight, int fieldId) {
        // Only whole-object notifications (BR._all) count, which is how ObservableInt and
        // ObservableBoolean report a new value. Any other property id is ignored and returns
        // false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 0 is registered with uiState.getTitleColor(), so this bit makes executeBindings
            // repaint weightLayout's background.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeProgressVisible(ObservableBoolean progressVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 1 holds uiState.getEnabled(); bit 2 re-evaluates formContainer's visibility.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeFormPhoneInput(ObservableValue<String> formPhoneInput, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 2 is the form's phone input, whose text is shown in nicknameInput.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeFormBirthInput(ObservableValue<String> formBirthInput, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 3 is the form's birth input, shown in confirmPasswordInput.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeTitleText(ObservableValue<String> titleText, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 4 is the form's error text, shown in titleView.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onChangeLeftIcon(ObservableValue<Drawable> leftIcon, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 5 is uiState.getMaleIcon(), used as backButton's background.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onChangeCheckBoxChecked(ObservableBoolean checkBoxChecked, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 6 is the form's agreed flag, which drives agreeCheckBox.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    public final boolean onChangeFormGenderInput(ObservableValue<String> formGenderInput, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 7 is the form's gender input, written into passwordInput.
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    public final boolean onChangeRightIcon(ObservableValue<Drawable> rightIcon, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 8 is uiState.getFemaleIcon(), used as closeButton's background.
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    public final boolean onChangeSecondWeight(ObservableInt secondWeight, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 9 is uiState.getStatusIcon(), passed as the layout weight of weightLayout.
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    public final boolean onChangeFormNameInput(ObservableValue<String> formNameInput, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 10 is the form's name input, shown in phoneInput.
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    public final boolean onChangeFormEmailInput(ObservableValue<String> formEmailInput, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 11 is the form's email input, shown in emailInput.
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    public final boolean onChangeLayoutVisible(ObservableBoolean layoutVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 12 is uiState.getChecked(), which controls loadingLayout.
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    public final boolean onChangeViewModel(GenderCheckViewModel viewModel, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Id 13 is uiState itself. Bit 8192 appears in every uiState-derived mask, so any
            // notification from it re-reads all of its fields.
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    @Override
    public final void onViewClicked(int viewId, View view) {
        // Ids come from the OnClickListener instances: 1 from rightLayout picks MALE, 2 from
        // leftLayout picks FEMALE, and 3 from submitButton registers. Any other id does nothing,
        // and a null presenter turns each branch into a no-op.
        if (viewId == 1) {
            boolean present;
            IOptionalUserProfile profile = presenter;
            if (profile != null) {
                present = true;
            } else {
                present = false;
            }
            if (present) {
                profile.onClickCheckBoxGender(Gender.MALE);
            }
        } else if (viewId != 2) {
            boolean present;
            if (viewId == 3) {
                ICreateUserPresenter createUserPresenter = presenter;
                if (createUserPresenter != null) {
                    present = true;
                } else {
                    present = false;
                }
                if (present) {
                    // The five edit texts are passed as views, in this order, rather than as the
                    // form's observables.
                    createUserPresenter.onClickRegister(this.phoneInput, this.nicknameInput, this.emailInput, this.passwordInput, this.confirmPasswordInput);
                }
            }
        } else {
            boolean present;
            IOptionalUserProfile profile = presenter;
            if (profile != null) {
                present = true;
            } else {
                present = false;
            }
            if (present) {
                profile.onClickCheckBoxGender(Gender.FEMALE);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an unknown id so the caller knows the variable does not belong to this
        // layout. 48 and 57 are compared as literals and match the ids that setViewModel and
        // setUiState notify.
        if (BR.presenter == variableId) {
            setPresenter((ICreateUserPresenter) variable);
        } else if (48 == variableId) {
            setViewModel((CartTotal) variable);
        } else if (57 != variableId) {
            return false;
        } else {
            setUiState((GenderCheckViewModel) variable);
        }
        return true;
    }

    @Override
    public void setPresenter(ICreateUserPresenter presenter) {
        // The order is field first, then dirty bit, then notification and rebind. Bit 16384 makes
        // executeBindings pass the presenter to the toolbar.
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CartTotal viewModel) {
        // Bit 32768 only forwards viewModel to the included toolbar; nothing in this layout reads
        // it directly.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setUiState(GenderCheckViewModel uiState) {
        // Registering under id 13 before storing drops the listener on the previous view model and
        // attaches one to the new one, so its notifications reach onChangeViewModel.
        updateRegistration(13, uiState);
        this.uiState = uiState;
        synchronized (this) {
            // This is the same bit onChangeViewModel sets, so swapping the view model and a
            // notification from it both force every uiState-derived value to be re-read.
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ICreateUserPresenter presenter = this.presenter;
        CartTotal viewModel = this.viewModel;
        GenderCheckViewModel uiState = this.uiState;
        // 0x14000 is the presenter bit plus full invalidation; 0x18000 is the viewModel bit plus
        // full invalidation.
        long presenterDirty = 0x14000L & dirtyFlags;
        long viewModelDirty = 0x18000L & dirtyFlags;
        boolean progressVisible;
        String emailText;
        String phoneText;
        String genderText;
        String titleText;
        String birthText;
        boolean agreed;
        ObservableInt secondWeight;
        Drawable leftIcon;
        int backgroundColor;
        Drawable rightIcon;
        String nameText;
        boolean layoutVisible;
        // 0x13fff covers bits 1 through 8192 plus 65536, so this block runs whenever any
        // uiState-derived value may be stale.
        if ((0x13fffL & dirtyFlags) != 0) {
            // Each inner mask is one field bit plus 8192 and 65536. Example: if only the title
            // color changed, dirty is 1 and 1 & 0x12001 is nonzero, so only this field is re-read.
            if ((dirtyFlags & 0x12001L) != 0) {
                ObservableInt backgroundColorField;
                if (uiState != null) {
                    backgroundColorField = uiState.getTitleColor();
                } else {
                    backgroundColorField = null;
                }
                // Re-registering on every pass moves the listener when uiState returns a different
                // observable; passing null removes it.
                updateRegistration(0, backgroundColorField);
                if (backgroundColorField != null) {
                    backgroundColor = backgroundColorField.get();
                } else {
                    // With no color observable, the background later becomes a ColorDrawable of 0.
                    backgroundColor = 0;
                }
            } else {
                backgroundColor = 0;
            }
            if ((dirtyFlags & 0x12002L) != 0) {
                ObservableBoolean progressVisibleField;
                if (uiState != null) {
                    progressVisibleField = uiState.getEnabled();
                } else {
                    progressVisibleField = null;
                }
                updateRegistration(1, progressVisibleField);
                if (progressVisibleField != null) {
                    progressVisible = progressVisibleField.get();
                } else {
                    progressVisible = false;
                }
            } else {
                progressVisible = false;
            }
            if ((dirtyFlags & 0x12010L) != 0) {
                ObservableValue<String> titleTextField;
                if (uiState != null) {
                    titleTextField = uiState.getForm().getErrorText();
                } else {
                    titleTextField = null;
                }
                updateRegistration(4, titleTextField);
                if (titleTextField != null) {
                    titleText = titleTextField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x12020L) != 0) {
                ObservableValue<Drawable> leftIconField;
                if (uiState != null) {
                    leftIconField = uiState.getMaleIcon();
                } else {
                    leftIconField = null;
                }
                updateRegistration(5, leftIconField);
                if (leftIconField != null) {
                    leftIcon = leftIconField.get();
                } else {
                    leftIcon = null;
                }
            } else {
                leftIcon = null;
            }
            if ((dirtyFlags & 0x12100L) != 0) {
                ObservableValue<Drawable> rightIconField;
                if (uiState != null) {
                    rightIconField = uiState.getFemaleIcon();
                } else {
                    rightIconField = null;
                }
                updateRegistration(8, rightIconField);
                if (rightIconField != null) {
                    rightIcon = rightIconField.get();
                } else {
                    rightIcon = null;
                }
            } else {
                rightIcon = null;
            }
            // 0x12ccc combines the six form field bits 4, 8, 64, 128, 1024 and 2048 with 8192 and
            // 65536, so the form is fetched once for all of them.
            if ((dirtyFlags & 0x12cccL) != 0) {
                ProfileForm form;
                if (uiState != null) {
                    form = uiState.getForm();
                } else {
                    form = null;
                }
                if ((dirtyFlags & 0x12004L) != 0) {
                    ObservableValue<String> phoneField;
                    if (form != null) {
                        phoneField = form.getPhoneInput();
                    } else {
                        phoneField = null;
                    }
                    updateRegistration(2, phoneField);
                    if (phoneField != null) {
                        phoneText = phoneField.get();
                    } else {
                        phoneText = null;
                    }
                } else {
                    phoneText = null;
                }
                if ((dirtyFlags & 0x12008L) != 0) {
                    ObservableValue<String> birthField;
                    if (form != null) {
                        birthField = form.getBirthInput();
                    } else {
                        birthField = null;
                    }
                    updateRegistration(3, birthField);
                    if (birthField != null) {
                        birthText = birthField.get();
                    } else {
                        birthText = null;
                    }
                } else {
                    birthText = null;
                }
                if ((dirtyFlags & 0x12040L) != 0) {
                    ObservableBoolean agreedField;
                    if (form != null) {
                        agreedField = form.getAgreed();
                    } else {
                        agreedField = null;
                    }
                    updateRegistration(6, agreedField);
                    if (agreedField != null) {
                        agreed = agreedField.get();
                    } else {
                        agreed = false;
                    }
                } else {
                    agreed = false;
                }
                if ((dirtyFlags & 0x12080L) != 0) {
                    ObservableValue<String> genderField;
                    if (form != null) {
                        genderField = form.getGenderInput();
                    } else {
                        genderField = null;
                    }
                    updateRegistration(7, genderField);
                    if (genderField != null) {
                        genderText = genderField.get();
                    } else {
                        genderText = null;
                    }
                } else {
                    genderText = null;
                }
                if ((dirtyFlags & 0x12400L) != 0) {
                    ObservableValue<String> nameField;
                    if (form != null) {
                        nameField = form.getNameInput();
                    } else {
                        nameField = null;
                    }
                    updateRegistration(10, nameField);
                    if (nameField != null) {
                        nameText = nameField.get();
                    } else {
                        nameText = null;
                    }
                } else {
                    nameText = null;
                }
                if ((dirtyFlags & 0x12800L) != 0) {
                    ObservableValue<String> emailField;
                    if (form != null) {
                        emailField = form.getEmailInput();
                    } else {
                        emailField = null;
                    }
                    updateRegistration(11, emailField);
                    if (emailField != null) {
                        emailText = emailField.get();
                    } else {
                        emailText = null;
                    }
                } else {
                    emailText = null;
                }
            } else {
                // No form field is dirty; these defaults only satisfy Java's definite-assignment
                // rule and are never applied, because the write-out below uses the same masks.
                birthText = null;
                nameText = null;
                emailText = null;
                phoneText = null;
                agreed = false;
                genderText = null;
            }
            if ((dirtyFlags & 0x12200L) != 0) {
                if (uiState != null) {
                    secondWeight = uiState.getStatusIcon();
                } else {
                    secondWeight = null;
                }
                updateRegistration(9, secondWeight);
                // The int read is discarded; setLayoutWeight receives the ObservableInt object
                // itself below.
                if (secondWeight != null) {
                    secondWeight.get();
                }
            } else {
                secondWeight = null;
            }
            // Mask 0x13000 is bit 4096 plus 8192 and 65536.
            if ((dirtyFlags & 0x13000L) != 0) {
                ObservableBoolean layoutVisibleField;
                if (uiState != null) {
                    layoutVisibleField = uiState.getChecked();
                } else {
                    layoutVisibleField = null;
                }
                updateRegistration(12, layoutVisibleField);
                if (layoutVisibleField != null) {
                    layoutVisible = layoutVisibleField.get();
                } else {
                    layoutVisible = false;
                }
            } else {
                layoutVisible = false;
            }
        } else {
            // Nothing derived from uiState is dirty; these defaults exist only for definite
            // assignment and reach no view.
            leftIcon = null;
            birthText = null;
            genderText = null;
            rightIcon = null;
            emailText = null;
            agreed = false;
            layoutVisible = false;
            progressVisible = false;
            backgroundColor = 0;
            nameText = null;
            titleText = null;
            secondWeight = null;
            phoneText = null;
        }
        // View updates test the same masks as the reads, so each widget is touched only when its
        // source was re-read.
        if ((dirtyFlags & 0x12020L) != 0) {
            ViewBindingAdapter.setBackground(this.backButton, leftIcon);
        }
        if ((dirtyFlags & 0x12100L) != 0) {
            ViewBindingAdapter.setBackground(this.closeButton, rightIcon);
        }
        if ((dirtyFlags & 0x12040L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, agreed);
        }
        // Bit 65536 alone: listeners are attached only on a full invalidation, which the
        // constructor guarantees for the first pass, and are not repeated on later partial passes.
        if ((dirtyFlags & 0x10000L) != 0) {
            MyBindingAdapterKt.setEnableThemeFilter(this.agreeCheckBox, Boolean.TRUE);
            // The null second argument leaves the plain checked-change slot empty; only the
            // inverse-binding slot gets checkedListener.
            CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, null, this.checkedListener);
            this.submitButton.setOnClickListener(this.listener3);
            // The before, on and after text-change slots are null; only the inverse-binding slot
            // is filled, so each edit pushes the full text into the form.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.idTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordTextListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.nicknameTextListener);
            this.rightLayout.setOnClickListener(this.listener1);
            this.leftLayout.setOnClickListener(this.listener2);
            TextViewBindingAdapter.setTextWatcher(this.nicknameInput, null, null, null, this.birthdayTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.phoneTextListener);
        }
        if ((dirtyFlags & 0x12800L) != 0) {
            // TextViewBindingAdapter.setText compares against the current text first, so echoing
            // back what the user just typed leaves the field and cursor alone.
            TextViewBindingAdapter.setText(this.emailInput, emailText);
        }
        if ((dirtyFlags & 0x12080L) != 0) {
            // passwordInput shows the form's gender input, the same observable that
            // passwordTextListener writes to.
            TextViewBindingAdapter.setText(this.passwordInput, genderText);
        }
        if ((dirtyFlags & 0x12008L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, birthText);
        }
        if ((dirtyFlags & 0x12002L) != 0) {
            // goneUnless hides formContainer when uiState.getEnabled() is false or missing.
            MyBindingAdapter.goneUnless(this.formContainer, progressVisible);
        }
        if (presenterDirty != 0) {
            // The presenter and viewModel are only forwarded here; the toolbar binding applies
            // them on its own pass.
            this.includedToolbar.setPresenter(presenter);
        }
        if (viewModelDirty != 0) {
            this.includedToolbar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x13000L) != 0) {
            // loadingLayout is hidden unless uiState.getChecked() is true.
            MyBindingAdapter.goneUnless(this.loadingLayout, layoutVisible);
        }
        if ((dirtyFlags & 0x12200L) != 0) {
            MyBindingAdapter.setLayoutWeight(this.weightLayout, secondWeight);
        }
        if ((dirtyFlags & 0x12001L) != 0) {
            // Example: a title color of 0xFFFF0000 becomes an opaque red ColorDrawable; with no
            // uiState, the color is 0.
            ViewBindingAdapter.setBackground(this.weightLayout, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x12010L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x12004L) != 0) {
            // nicknameInput shows the phone input and phoneInput shows the name input, matching
            // what birthdayTextListener and phoneTextListener write back.
            TextViewBindingAdapter.setText(this.nicknameInput, phoneText);
        }
        if ((dirtyFlags & 0x12400L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, nameText);
        }
        // The included bindings run last, after their variables were set above, so they see the
        // new presenter and viewModel in this same pass.
        ViewDataBinding.executeBindingsOn(this.includedToolbar);
        ViewDataBinding.executeBindingsOn(this.includedLoading);
    }
}
