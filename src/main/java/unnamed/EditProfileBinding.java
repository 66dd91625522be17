/*
 * Binds a profile form layout to a GenderCheckViewModel and a presenter. The layout has text
 * inputs, a check box, two image buttons, and loading and retry panels. Observables read from the
 * view model and its ProfileForm are registered under local ids 0 to 12. A change to one of them
 * sets one bit in dirtyFlags and requests a rebind, and executeBindings later re-reads only the
 * values whose bits are set and pushes them into the views. Edits flow back through the
 * InverseBindingListener fields, which write each input's text or checked state into a form
 * observable. Clicks reach the presenter through numbered OnClickListener ids handled in
 * _internalCallbackOnClick.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.setting.IEditProfilePresenter;
import com.belroto.meb.setting.IOptionalUserProfile;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

public class EditProfileBinding extends BaseEditProfileBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 25 binding slots. The views in slots 21 and 22 each host an included
        // layout, loading_indicator and tap_to_retry, whose bindings are stored in slots 23 and
        // 24. The constructor reads them back from those slots as LoadingIndicatorBinding and
        // TapToRetryBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(
            21, new String[] {"loading_indicator"}, new int[] {23}, new int[] {com.belroto.meb.R.layout.loading_indicator});
        sIncludes.setIncludes(
            22, new String[] {"tap_to_retry"}, new int[] {24}, new int[] {com.belroto.meb.R.layout.tap_to_retry});
        // No view is found by id alone, so every slot comes from the tags that mapBindings reads.
        sViewsWithIds = null;
    }

    /**
     * Write-back for nameInput: after each text change it copies the text into
     * form.getErrorText(). executeBindings reads that same observable to set nameInput's text, so
     * the pair round-trips. With no view model or no form the edit is dropped silently.
     */
    public InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(EditProfileBinding.this.nameInput);
            GenderCheckViewModel viewModel = EditProfileBinding.this.viewModel;
            if (viewModel != null) {
                GenderCheckViewModel.ProfileForm form = viewModel.getForm();
                if (form != null) {
                    ObservableField<String> field = form.getErrorText();
                    if (field != null) {
                        // Setting the field notifies its registration, local id 11, which sets bit
                        // 0x800 and rebinds nameInput with the text it already shows.
                        field.set(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the check box's checked state into form.getAgreed(), registered as local id 5. The
     * rebind that follows calls CompoundButtonBindingAdapter.setChecked, which only touches the
     * view when the state differs, so the echo does not loop.
     */
    public InverseBindingListener agreeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = EditProfileBinding.this.agreeCheckBox.isChecked();
            GenderCheckViewModel viewModel = EditProfileBinding.this.viewModel;
            if (viewModel != null) {
                GenderCheckViewModel.ProfileForm form = viewModel.getForm();
                if (form != null) {
                    ObservableBoolean agreed = form.getAgreed();
                    if (agreed != null) {
                        agreed.set(checked);
                    }
                }
            }
        }
    };
    /**
     * emailInput's text goes into form.getGenderInput(), registered as local id 8. executeBindings
     * writes that same observable back into emailInput.
     */
    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(EditProfileBinding.this.emailInput);
            GenderCheckViewModel viewModel = EditProfileBinding.this.viewModel;
            if (viewModel != null) {
                GenderCheckViewModel.ProfileForm form = viewModel.getForm();
                if (form != null) {
                    ObservableField<String> field = form.getGenderInput();
                    if (field != null) {
                        field.set(text);
                    }
                }
            }
        }
    };
    /**
     * birthplaceInput pairs with form.getBirthInput(), local id 3, in both directions.
     */
    public InverseBindingListener birthplaceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(EditProfileBinding.this.birthplaceInput);
            GenderCheckViewModel viewModel = EditProfileBinding.this.viewModel;
            if (viewModel != null) {
                GenderCheckViewModel.ProfileForm form = viewModel.getForm();
                if (form != null) {
                    ObservableField<String> field = form.getBirthInput();
                    if (field != null) {
                        field.set(text);
                    }
                }
            }
        }
    };
    /**
     * addressInput pairs with form.getAddressInput(), local id 7, in both directions.
     */
    public InverseBindingListener addressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(EditProfileBinding.this.addressInput);
            GenderCheckViewModel viewModel = EditProfileBinding.this.viewModel;
            if (viewModel != null) {
                GenderCheckViewModel.ProfileForm form = viewModel.getForm();
                if (form != null) {
                    ObservableField<String> field = form.getAddressInput();
                    if (field != null) {
                        field.set(text);
                    }
                }
            }
        }
    };
    /**
     * cityInput writes to form.getZipInput(), local id 0, and executeBindings fills cityInput from
     * that same observable, so the mapping holds both ways.
     */
    public InverseBindingListener cityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(EditProfileBinding.this.cityInput);
            GenderCheckViewModel viewModel = EditProfileBinding.this.viewModel;
            if (viewModel != null) {
                GenderCheckViewModel.ProfileForm form = viewModel.getForm();
                if (form != null) {
                    ObservableField<String> field = form.getZipInput();
                    if (field != null) {
                        field.set(text);
                    }
                }
            }
        }
    };
    /**
     * zipInput writes to form.getCityInput(), local id 6, and executeBindings fills zipInput from
     * it.
     */
    public InverseBindingListener zipListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(EditProfileBinding.this.zipInput);
            GenderCheckViewModel viewModel = EditProfileBinding.this.viewModel;
            if (viewModel != null) {
                GenderCheckViewModel.ProfileForm form = viewModel.getForm();
                if (form != null) {
                    ObservableField<String> field = form.getCityInput();
                    if (field != null) {
                        field.set(text);
                    }
                }
            }
        }
    };
    /**
     * Holds one bit per reason to rebind. Bits 0x1 to 0x800 are local observable ids 0 to 11,
     * 0x1000 is the view model, 0x2000 the presenter and 0x4000 a full invalidate. It starts at
     * -1, but the constructor's invalidateAll replaces that with 0x4000. It is only read or
     * written inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    /**
     * These views and included bindings are taken from the mapBindings slots. The other inputs and
     * buttons used below are inherited fields, filled through the super constructor.
     */
    public final RelativeLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView hintView;
    public final LinearLayout maleRow;
    public final LinearLayout femaleRow;
    public final TextView valueText;
    public final LinearLayout loadingContainer;
    public final LoadingIndicatorBinding loadingIndicator;
    public final LinearLayout retryContainer;
    public final TapToRetryBinding retryView;
    public final TextView labelBirthday;
    public final TextView labelMale;
    public final TextView labelFemale;
    public final TextView labelConfirm;
    /**
     * Each listener wraps this binding with a fixed source id that reaches
     * _internalCallbackOnClick: birthday 1, male 2, female 3, confirm 4, retry 5.
     */
    public final View.OnClickListener birthdayClickListener;
    public final View.OnClickListener confirmClickListener;
    public final View.OnClickListener maleClickListener;
    public final View.OnClickListener retryClickListener;
    public final View.OnClickListener femaleClickListener;

    /**
     * Maps the inflated view tree into 25 slots using the include table, then hands the array to
     * the main constructor.
     */
    public EditProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    public EditProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed up is the number of local observable ids, 0 to 12, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 13
            , (EditText) bindings[14]
            , (ImageButton) bindings[18]
            , (ImageButton) bindings[16]
            , (AppCompatCheckBox) bindings[19]
            , (RoundRectButton) bindings[20]
            , (EditText) bindings[6]
            , (EditText) bindings[4]
            , (EditText) bindings[8]
            , (EditText) bindings[10]
            , (EditText) bindings[12]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, leaving the tag
        // free.
        this.nameInput.setTag(null);
        this.clearNameButton.setTag(null);
        this.clearCityButton.setTag(null);
        this.agreeCheckBox.setTag(null);
        this.confirmButton.setTag(null);
        this.emailInput.setTag(null);
        this.birthplaceInput.setTag(null);
        this.addressInput.setTag(null);
        this.cityInput.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[11];
        this.subtitleView.setTag(null);
        this.hintView = (TextView) bindings[13];
        this.hintView.setTag(null);
        this.maleRow = (LinearLayout) bindings[15];
        this.maleRow.setTag(null);
        this.femaleRow = (LinearLayout) bindings[17];
        this.femaleRow.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.loadingContainer = (LinearLayout) bindings[21];
        this.loadingContainer.setTag(null);
        this.loadingIndicator = (LoadingIndicatorBinding) bindings[23];
        // Registers the included binding as a child of this one, so it is driven along with this
        // binding.
        setContainedBinding(this.loadingIndicator);
        this.retryContainer = (LinearLayout) bindings[22];
        this.retryContainer.setTag(null);
        this.retryView = (TapToRetryBinding) bindings[24];
        setContainedBinding(this.retryView);
        this.labelBirthday = (TextView) bindings[3];
        this.labelBirthday.setTag(null);
        this.labelMale = (TextView) bindings[5];
        this.labelMale.setTag(null);
        this.labelFemale = (TextView) bindings[7];
        this.labelFemale.setTag(null);
        this.labelConfirm = (TextView) bindings[9];
        this.labelConfirm.setTag(null);
        this.zipInput.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        birthdayClickListener = new OnClickListener(this, 1);
        confirmClickListener = new OnClickListener(this, 4);
        maleClickListener = new OnClickListener(this, 2);
        retryClickListener = new OnClickListener(this, 5);
        femaleClickListener = new OnClickListener(this, 3);
        // Sets the 0x4000 bit and schedules the first pass. That pass both fills every view and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x4000L;
        }
        this.loadingIndicator.invalidateAll();
        this.retryView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loadingIndicator.hasPendingBindings()) {
            return true;
        }
        if (retryView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeFirstText((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeLoading((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeRetryVisible((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeEmailText((ObservableField<String>) object, fieldId);
        case 4 :
            return onChangeClearNameIcon((ObservableField<Drawable>) object, fieldId);
        case 5 :
            return onChangeAgreed((ObservableBoolean) object, fieldId);
        case 6 :
            return onChangeZipText((ObservableField<String>) object, fieldId);
        case 7 :
            return onChangeAddressText((ObservableField<String>) object, fieldId);
        case 8 :
            return onChangeNameText((ObservableField<String>) object, fieldId);
        case 9 :
            return onChangeClearCityIcon((ObservableField<Drawable>) object, fieldId);
        case 10 :
            return onChangeBirthplaceText((ObservableField<String>) object, fieldId);
        case 11 :
            return onChangeCityText((ObservableField<String>) object, fieldId);
        case 12 :
            return onChangeViewModel((GenderCheckViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications (BR._all, which ObservableBoolean.set sends) mark the bit;
     * any other property id is ignored and returns false. Bit 0x2 stands for
     * viewModel.getChecked(), local id 1.
     */
    public final boolean onChangeLoading(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 stands for viewModel.isShowing, local id 2.
     */
    public final boolean onChangeRetryVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 stands for form.getBirthInput(), local id 3.
     */
    public final boolean onChangeEmailText(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 stands for viewModel.getFemaleIcon(), local id 4.
     */
    public final boolean onChangeClearNameIcon(ObservableField<Drawable> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 stands for form.getAgreed(), local id 5.
     */
    public final boolean onChangeAgreed(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 stands for form.getCityInput(), local id 6.
     */
    public final boolean onChangeZipText(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 stands for form.getAddressInput(), local id 7.
     */
    public final boolean onChangeAddressText(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 stands for form.getGenderInput(), local id 8.
     */
    public final boolean onChangeNameText(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 stands for viewModel.getMaleIcon(), local id 9.
     */
    public final boolean onChangeClearCityIcon(ObservableField<Drawable> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 stands for form.getNameInput(), local id 10.
     */
    public final boolean onChangeBirthplaceText(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 stands for form.getErrorText(), local id 11.
     */
    public final boolean onChangeCityText(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 stands for the view model itself, local id 12. It is in every value mask, so a
     * whole-model notification re-reads and re-registers every observable.
     */
    public final boolean onChangeViewModel(GenderCheckViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 stands for form.getZipInput(), local id 0. Example: typing in cityInput sets that
     * observable, which fires here. The next pass sees 0x1, which passes the 0x5fff, 0x5de9 and
     * 0x5001 guards, so it fetches the form and the zip value and rewrites only cityInput.
     */
    public final boolean onChangeFirstText(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IEditProfilePresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((GenderCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(IEditProfilePresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(GenderCheckViewModel ViewModel) {
        updateRegistration(12, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what get bound when the model, form or observable is null: false for
        // flags, null for text and drawables.
        boolean loadingBooleanGet = false;
        boolean viewModelIsShowingBooleanGet = false;
        Drawable viewModelFemaleIconGet = null;
        String formBirthInputStringGet = null;
        GenderCheckViewModel viewModel = this.viewModel;
        String formZipInputStringGet = null;
        Drawable viewModelMaleIconGet = null;
        String formNameInputStringGet = null;
        boolean formAgreedBooleanGet = false;
        String formCityInputStringGet = null;
        String formGenderInputStringGet = null;
        GenderCheckViewModel.ProfileForm form = null;
        String formErrorTextStringGet = null;
        String formAddressInputStringGet = null;

        // 0x5fff is every bit except the presenter bit 0x2000, so a presenter-only change skips
        // all reads.
        if ((dirtyFlags & 0x5fffL) != 0) {
            // Each guard combines the full-invalidate bit 0x4000, the view-model bit 0x1000 and
            // one observable's own bit, here 0x2 for getChecked().
            if ((dirtyFlags & 0x5002L) != 0) {
                ObservableBoolean viewModelChecked = null;
                if (viewModel != null) {
                    // read viewModel.getChecked()
                    viewModelChecked = viewModel.getChecked();
                }
                // Registering even a null value replaces whatever was registered under id 1
                // before, so an observable from an older model stops triggering rebinds.
                updateRegistration(1, viewModelChecked);
                if (viewModelChecked != null) {
                    loadingBooleanGet = viewModelChecked.get();
                }
            }
            if ((dirtyFlags & 0x5004L) != 0) {
                ObservableBoolean viewModelIsShowing = null;
                if (viewModel != null) {
                    // read viewModel.isShowing
                    viewModelIsShowing = viewModel.isShowing;
                }
                updateRegistration(2, viewModelIsShowing);
                if (viewModelIsShowing != null) {
                    viewModelIsShowingBooleanGet = viewModelIsShowing.get();
                }
            }
            if ((dirtyFlags & 0x5010L) != 0) {
                ObservableField<Drawable> viewModelFemaleIcon = null;
                if (viewModel != null) {
                    // read viewModel.getFemaleIcon()
                    viewModelFemaleIcon = viewModel.getFemaleIcon();
                }
                updateRegistration(4, viewModelFemaleIcon);
                if (viewModelFemaleIcon != null) {
                    viewModelFemaleIconGet = viewModelFemaleIcon.get();
                }
            }
            if ((dirtyFlags & 0x5200L) != 0) {
                ObservableField<Drawable> viewModelMaleIcon = null;
                if (viewModel != null) {
                    // read viewModel.getMaleIcon()
                    viewModelMaleIcon = viewModel.getMaleIcon();
                }
                updateRegistration(9, viewModelMaleIcon);
                if (viewModelMaleIcon != null) {
                    viewModelMaleIconGet = viewModelMaleIcon.get();
                }
            }
            // 0x5de9 is the union of the bits of the eight observables taken from the form: 0x1,
            // 0x8, 0x20, 0x40, 0x80, 0x100, 0x400 and 0x800. getForm() is only called when one of
            // them, the model or a full invalidate is pending. The model-level bits 0x2, 0x4, 0x10
            // and 0x200 skip it.
            if ((dirtyFlags & 0x5de9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getForm()
                    form = viewModel.getForm();
                }

                if ((dirtyFlags & 0x5001L) != 0) {
                    ObservableField<String> formZipInput = null;
                    if (form != null) {
                        // read form.getZipInput()
                        formZipInput = form.getZipInput();
                    }
                    updateRegistration(0, formZipInput);
                    if (formZipInput != null) {
                        formZipInputStringGet = formZipInput.get();
                    }
                }
                if ((dirtyFlags & 0x5008L) != 0) {
                    ObservableField<String> formBirthInput = null;
                    if (form != null) {
                        // read form.getBirthInput()
                        formBirthInput = form.getBirthInput();
                    }
                    updateRegistration(3, formBirthInput);
                    if (formBirthInput != null) {
                        formBirthInputStringGet = formBirthInput.get();
                    }
                }
                if ((dirtyFlags & 0x5020L) != 0) {
                    ObservableBoolean formAgreed = null;
                    if (form != null) {
                        // read form.getAgreed()
                        formAgreed = form.getAgreed();
                    }
                    updateRegistration(5, formAgreed);
                    if (formAgreed != null) {
                        formAgreedBooleanGet = formAgreed.get();
                    }
                }
                if ((dirtyFlags & 0x5040L) != 0) {
                    ObservableField<String> formCityInput = null;
                    if (form != null) {
                        // read form.getCityInput()
                        formCityInput = form.getCityInput();
                    }
                    updateRegistration(6, formCityInput);
                    if (formCityInput != null) {
                        formCityInputStringGet = formCityInput.get();
                    }
                }
                if ((dirtyFlags & 0x5080L) != 0) {
                    ObservableField<String> formAddressInput = null;
                    if (form != null) {
                        // read form.getAddressInput()
                        formAddressInput = form.getAddressInput();
                    }
                    updateRegistration(7, formAddressInput);
                    if (formAddressInput != null) {
                        formAddressInputStringGet = formAddressInput.get();
                    }
                }
                if ((dirtyFlags & 0x5100L) != 0) {
                    ObservableField<String> formGenderInput = null;
                    if (form != null) {
                        // read form.getGenderInput()
                        formGenderInput = form.getGenderInput();
                    }
                    updateRegistration(8, formGenderInput);
                    if (formGenderInput != null) {
                        formGenderInputStringGet = formGenderInput.get();
                    }
                }
                if ((dirtyFlags & 0x5400L) != 0) {
                    ObservableField<String> formNameInput = null;
                    if (form != null) {
                        // read form.getNameInput()
                        formNameInput = form.getNameInput();
                    }
                    updateRegistration(10, formNameInput);
                    if (formNameInput != null) {
                        formNameInputStringGet = formNameInput.get();
                    }
                }
                if ((dirtyFlags & 0x5800L) != 0) {
                    ObservableField<String> formErrorText = null;
                    if (form != null) {
                        // read form.getErrorText()
                        formErrorText = form.getErrorText();
                    }
                    updateRegistration(11, formErrorText);
                    if (formErrorText != null) {
                        formErrorTextStringGet = formErrorText.get();
                    }
                }
            }
        }
        // one-time setup on a full rebind
        if ((dirtyFlags & 0x4000L) != 0) {
            // The id 1 listener goes on nameInput, so a tap on that field calls
            // onClickSetBirthday.
            this.nameInput.setOnClickListener(birthdayClickListener);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.nameInput, true);
            // Only the inverse listener is passed. Its onChange runs after each text change and
            // copies the text into the form.
            TextViewBindingAdapter.setTextWatcher(this.nameInput
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , nameListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.agreeCheckBox, true);
            CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox
                , (CompoundButton.OnCheckedChangeListener)null
                , agreeListener);
            this.confirmButton.setOnClickListener(confirmClickListener);
            // Theme colours are read only on a full invalidate, so a later colour change shows
            // only after invalidateAll.
            MyBindingAdapter.setBackgroundColor(this.confirmButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.confirmButton, ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.emailInput, true);
            TextViewBindingAdapter.setTextWatcher(this.emailInput
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , emailListener);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.birthplaceInput, true);
            TextViewBindingAdapter.setTextWatcher(this.birthplaceInput
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , birthplaceListener);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.addressInput, true);
            TextViewBindingAdapter.setTextWatcher(this.addressInput
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , addressListener);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.cityInput, true);
            TextViewBindingAdapter.setTextWatcher(this.cityInput
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , cityListener);
            this.titleView.setTextColor(ThemeBindingHelper.linkColor());
            this.subtitleView.setTextColor(ThemeBindingHelper.linkColor());
            this.hintView.setTextColor(ThemeBindingHelper.linkColor());
            this.maleRow.setOnClickListener(maleClickListener);
            this.femaleRow.setOnClickListener(femaleClickListener);
            this.retryContainer.setOnClickListener(retryClickListener);
            this.labelBirthday.setTextColor(ThemeBindingHelper.linkColor());
            this.labelMale.setTextColor(ThemeBindingHelper.linkColor());
            this.labelFemale.setTextColor(ThemeBindingHelper.linkColor());
            this.labelConfirm.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.zipInput, true);
            TextViewBindingAdapter.setTextWatcher(this.zipInput
                , (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , zipListener);
        }
        if ((dirtyFlags & 0x5800L) != 0) {
            // TextViewBindingAdapter.setText returns without touching the view when the text is
            // unchanged. This keeps the echo from an inverse listener from calling setText on the
            // field being edited.
            TextViewBindingAdapter.setText(this.nameInput, formErrorTextStringGet);
        }
        if ((dirtyFlags & 0x5010L) != 0) {
            // getFemaleIcon() supplies clearNameButton's image and getMaleIcon() supplies
            // clearCityButton's. Neither image has a write-back listener.
            ImageViewBindingAdapter.setImageDrawable(this.clearNameButton, viewModelFemaleIconGet);
        }
        if ((dirtyFlags & 0x5200L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.clearCityButton, viewModelMaleIconGet);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, formAgreedBooleanGet);
        }
        if ((dirtyFlags & 0x5100L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, formGenderInputStringGet);
        }
        if ((dirtyFlags & 0x5008L) != 0) {
            TextViewBindingAdapter.setText(this.birthplaceInput, formBirthInputStringGet);
        }
        if ((dirtyFlags & 0x5080L) != 0) {
            TextViewBindingAdapter.setText(this.addressInput, formAddressInputStringGet);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText(this.cityInput, formZipInputStringGet);
        }
        if ((dirtyFlags & 0x5400L) != 0) {
            // valueText is one-way from form.getNameInput(); no watcher writes it back.
            TextViewBindingAdapter.setText(this.valueText, formNameInputStringGet);
        }
        if ((dirtyFlags & 0x5002L) != 0) {
            // The loading and retry panels follow the model's getChecked() and isShowing values.
            // With no model, both receive false.
            MyBindingAdapter.goneUnless(this.loadingContainer, loadingBooleanGet);
        }
        if ((dirtyFlags & 0x5004L) != 0) {
            MyBindingAdapter.goneUnless(this.retryContainer, viewModelIsShowingBooleanGet);
        }
        // 0x5000 passes only on a full invalidate or a view model change. The retry layout gets
        // the same model so its own bindings can read it.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.retryView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x5040L) != 0) {
            TextViewBindingAdapter.setText(this.zipInput, formCityInputStringGet);
        }
        // Included bindings run last, after they have received the model, and each runs only its
        // own pending work.
        ViewDataBinding.executeBindingsOn(loadingIndicator);
        ViewDataBinding.executeBindingsOn(retryView);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                IOptionalUserProfile profile = this.presenter;
                if (profile != null) {
                    profile.onClickSetBirthday();
                }
                break;
            }
            case 2: {
                IOptionalUserProfile profile = this.presenter;
                if (profile != null) {
                    profile.onClickCheckBoxGender(Gender.MALE);
                }
                break;
            }
            case 3: {
                IOptionalUserProfile profile = this.presenter;
                if (profile != null) {
                    profile.onClickCheckBoxGender(Gender.FEMALE);
                }
                break;
            }
            case 4: {
                IEditProfilePresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.onClickConfirm(this.birthplaceInput, this.emailInput);
                }
                break;
            }
            case 5: {
                IEditProfilePresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.onClickTapToRetry();
                }
                break;
            }
        }
    }
}
