/*
 * Binds the stamp dialog layout: two radio buttons, a title, a message, a list of used stamps, an
 * edit text and a confirm button. Values come from the dialog variable, four of whose members are
 * observable fields registered in slots 0 to 3; view events go to the presenter variable. A text
 * watcher writes user edits from mboundView3 back into the dialog's editTextStamp field, and a
 * second text callback passes the stored value to the presenter. Every change sets bits in
 * mDirtyFlags and requests a rebind, and executeBindings applies only the views those bits cover.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.dialog.stamp.IMebStampDialogPresenter;
import com.belroto.meb.view.dialog.stamp.MebStampDialog;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class MebStampDialogBinding extends MebStampDialogBindingBase implements OnClickListener.ClickHandler, EditTextCallback.Listener  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        // Index 8 is the only view found by id rather than by binding tag; it goes to the base
        // class and is not bound to any value.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.editMebStampLayout, 8);
    }
    public final LinearLayout rootLayout;
    public final TextViewBindingAdapter.OnTextChanged mCallback8;
    /**
     * Runs on user text changes. It reads the current text of mboundView3 and writes it into
     * dialog.editTextStamp, and drops the input when the dialog or that field is null. The write
     * notifies slot 0, which marks bit 0x1 and schedules the text to be applied to the same view
     * again.
     */
    public ChangeListener editTextWatcher = new ChangeListener() {
        @Override
        public void onChange() {
            // Change from user input
            String mboundView3Request = TextViewBindingAdapter.getTextString(mboundView3);
            MebStampDialog dialogRequest = mDialog;
            boolean ModelEditTextStampJavaLangObjectNull = false;
            // dialog != null
            ModelEditTextStampJavaLangObjectNull = (dialogRequest) != (null);


            if (ModelEditTextStampJavaLangObjectNull) {


                ObservableField<String> ModelEditTextStampGet = null;


            // dialog.editTextStamp
                ModelEditTextStampGet = dialogRequest.getEditTextStamp();

                boolean ModelEditTextStampJavaLangObjectNull1 = false;

                // dialog.editTextStamp != null
                ModelEditTextStampJavaLangObjectNull1 = (ModelEditTextStampGet) != (null);

                if (ModelEditTextStampJavaLangObjectNull1) {


                    // dialog.editTextStamp.set(mboundView3 text)
                    ModelEditTextStampGet.set(mboundView3Request);
                }
            }
        }
    };
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback5;
    public final RecyclerView usedStampRecyclerView;
    public final TextView stampTitleText;
    public final RoundRectButton confirmButton;
    /**
     * Bits: 0x1 editTextStamp, 0x2 checkEditMebStamp, 0x4 mebStampEditTextColor, 0x8
     * confirmButtonEnable, 0x10 presenter, 0x20 dialog and 0x40 full invalidation. -1 marks
     * everything dirty until the constructor narrows it.
     */
    public long mDirtyFlags = -1;

    public MebStampDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Nine views are collected, indexes 0 to 8, with index 8 supplied by the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    public MebStampDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observable slots 0 to 3, matched by the cases in onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.RadioButton) bindings[1]
                , (android.widget.RadioButton) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (TextView) bindings[5]
                , (android.widget.EditText) bindings[3]
        );
        this.firstRadioButton.setTag(null);
        this.secondRadioButton.setTag(null);
        this.messageText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stampTitleText = (TextView) bindings[4];
        this.stampTitleText.setTag(null);
        this.usedStampRecyclerView = (RecyclerView) bindings[6];
        this.usedStampRecyclerView.setTag(null);
        this.confirmButton = (RoundRectButton) bindings[7];
        this.confirmButton.setTag(null);
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new EditTextCallback(this, 3);
        mCallback6 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 5);
        mCallback5 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x40 alone. Every block in executeBindings includes
            // 0x40 in its mask, so all views are refreshed.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IMebStampDialogPresenter) variable);
        }
        else if (57 == variableId) {
            setDialog((MebStampDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(IMebStampDialogPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setDialog(MebStampDialog Dialog) {
        // Bit 0x20 is part of every dialog-reading mask in executeBindings, so all four observable
        // fields are re-read and re-registered from the new dialog.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one dialog field, and in each handler only a BR._all notification
        // marks a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeEditStamp((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCheckEdit((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeEditTextColor((ObservableInt) object, fieldId);
            case 3 :
                return onChangeConfirmButtonEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEditStamp(ObservableField<String> EditStamp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCheckEdit(ObservableBoolean CheckEdit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEditTextColor(ObservableInt EditTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeConfirmButtonEnable(ObservableBoolean ConfirmButtonEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared under the lock, so a change that arrives during the bind
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        IMebStampDialogPresenter presenter = mPresenter;
        MebStampDialog dialog = mDialog;
        // read presenter.onTouchEditTextMebStamp(true, mboundView3)
        android.view.View.OnTouchListener presenterOnTouchEditTextMebStampTRUEMboundView3 =
                (dirtyFlags & 0x50L) != 0 && presenter != null
                        ? presenter.onTouchEditTextMebStamp(true, mboundView3) : null;
        java.lang.String dialogStampMaxPercentUseDialogStampMaxPercentUseJava = null;
        java.lang.String dialogContextStringFormatMeb_stamp_detailDialogStampMaxPercentUse = null;
        java.lang.String contextStringFormatTotal_stamp_amountDialogMebStampAvailableJavaLangObject = null;
        ObservableField<String> editTextStamp = null;
        java.lang.String stringValue_2 = null;
        ObservableBoolean checkEditMebStamp = null;
        boolean CheckEditBoolean = false;
        boolean notCheckEditBoolean = false;
        ObservableInt editTextColor = null;
        int editTextColorGetInt = 0;
        ObservableBoolean confirmButtonEnable = null;
        boolean confirmButtonEnableGet = false;
        float confirmButtonEnableGetFloat = 0;
        BindableRecyclerViewAdapter usedStampDetailRecyclerViewAdapter = null;
        int dialogMebStampAvailable = 0;
        boolean showMebStampDetail = false;

        if ((dirtyFlags & 0x60L) != 0) {

                if (dialog != null) {
                    // read dialog.stampMaxPercentUse
                    dialogStampMaxPercentUseDialogStampMaxPercentUseJava = dialog.getStampMaxPercentUse();
                    // read dialog.showMebStampDetail
                    showMebStampDetail = dialog.isShowMebStampDetail();
                    // read dialog.usedStampDetailRecyclerViewAdapter
                    usedStampDetailRecyclerViewAdapter = dialog.getUsedStampDetailRecyclerViewAdapter();
                    // read dialog.mebStampAvailable
                    dialogMebStampAvailable = dialog.getMebStampAvailable();
                }

                // Both format strings are filled even when the dialog is null, using a null
                // percentage and an amount of 0.
                dialogContextStringFormatMeb_stamp_detailDialogStampMaxPercentUse = messageText.getResources().getString(R.string.meb_stamp_detail, dialogStampMaxPercentUseDialogStampMaxPercentUseJava);
                contextStringFormatTotal_stamp_amountDialogMebStampAvailableJavaLangObject = firstRadioButton.getResources().getString(R.string.total_stamp_amount, dialogMebStampAvailable);
        }

        if ((dirtyFlags & 0x61L) != 0) {


                if (dialog != null) {
                    // read dialog.editTextStamp
                    editTextStamp = dialog.getEditTextStamp();
                }


                // Slot 0 follows whichever editTextStamp the dialog currently returns; a null
                // field unregisters the slot and the edit text is set to null.
                updateRegistration(0, editTextStamp);


                if (editTextStamp != null) {
                    // read dialog.editTextStamp.get()
                    stringValue_2 = editTextStamp.get();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {


                if (dialog != null) {

                    // read dialog.checkEditMebStamp
                    checkEditMebStamp = dialog.isCheckEditMebStamp();
                }


                // Slot 1 works the same way. With no field the flag reads false, so the first
                // radio button ends up checked and the second unchecked.
                updateRegistration(1, checkEditMebStamp);

                if (checkEditMebStamp != null) {
                    // read dialog.checkEditMebStamp.get()
                    CheckEditBoolean = checkEditMebStamp.get();
                }

                // read !(dialog.checkEditMebStamp.get())
                notCheckEditBoolean = !CheckEditBoolean;
        }
        if ((dirtyFlags & 0x64L) != 0) {


                if (dialog != null) {
                    // read dialog.mebStampEditTextColor
                    editTextColor = dialog.getMebStampEditTextColor();
                }

                // Slot 2 works the same way; with no field the colour applied is 0.
                updateRegistration(2, editTextColor);


                if (editTextColor != null) {
                    // read dialog.mebStampEditTextColor.get()
                    editTextColorGetInt = editTextColor.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {


                if (dialog != null) {
                    // read dialog.confirmButtonEnable
                    confirmButtonEnable = dialog.getConfirmButtonEnable();
                }

                // Slot 3 works the same way; with no field the confirm button is disabled.
                updateRegistration(3, confirmButtonEnable);

                if (confirmButtonEnable != null) {
                    // read dialog.confirmButtonEnable.get()
                    confirmButtonEnableGet = confirmButtonEnable.get();
                }

                dirtyFlags |= confirmButtonEnableGet ? 0x100L : 0x80L;

                    // read (dialog.confirmButtonEnable.get()) ? (1.0f) : (0.3f)
                    confirmButtonEnableGetFloat = confirmButtonEnableGet ? 1.0f : 0.3f;
        }
        // The two buttons always get opposite checked states, so exactly one of them shows the
        // edit mode.
        if ((dirtyFlags & 0x62L) != 0) {
            CheckBoxBindingAdapter.setChecked(this.firstRadioButton, notCheckEditBoolean);
            CheckBoxBindingAdapter.setChecked(this.secondRadioButton, CheckEditBoolean);
        }

        // Click listeners, theme colours, the focus request, the text watcher and the input filter
        // are applied only under full invalidation. They are installed once per invalidateAll
        // rather than on each value change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.firstRadioButton.setOnClickListener(mCallback6);
            MyBindingAdapterKt.setEnableThemeFilter(this.firstRadioButton, Boolean.TRUE);
            this.secondRadioButton.setOnClickListener(mCallback4);
            MyBindingAdapterKt.setEnableThemeFilter(this.secondRadioButton, Boolean.TRUE);
            stampTitleText.setOnClickListener(mCallback5);
            confirmButton.setOnClickListener(mCallback7);
            // read ColorTheme.linkColor
            MyBindingAdapter.setBackgroundColor(this.confirmButton, ThemeBindingHelper.linkColor());
            // read ColorTheme.linkColor
            MyBindingAdapter.setRoundRectBorderColor(this.confirmButton, ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEditTextRequestFocus(this.mboundView3, true);
            // mCallback8 is passed as the on-text-changed hook and editTextWatcher as the
            // attribute-change listener, so each edit is handed to both.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, mCallback8, null , editTextWatcher);
            MyBindingAdapterKt.setEditTextFilterDecimalDigitsInput(this.mboundView3, 6, 0);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.firstRadioButton, contextStringFormatTotal_stamp_amountDialogMebStampAvailableJavaLangObject);
            TextViewBindingAdapter.setText(this.messageText, dialogContextStringFormatMeb_stamp_detailDialogStampMaxPercentUse);
            MyBindingAdapter.goneUnless(this.messageText, showMebStampDetail);
            MyBindingAdapter.setRecyclerViewAdapter(this.usedStampRecyclerView, usedStampDetailRecyclerViewAdapter);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // setAlpha runs only when the build reports API 11 or later, while setEnabled below
            // runs in every case.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.confirmButton.setAlpha(confirmButtonEnableGetFloat);
            }
            this.confirmButton.setEnabled(confirmButtonEnableGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Runs when slot 0 or the dialog changed, which includes each user edit stored by
            // editTextWatcher.
            TextViewBindingAdapter.setText(this.mboundView3, stringValue_2);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // read dialog.mebStampEditTextColor.get()
            this.mboundView3.setTextColor(editTextColorGetInt);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            MyBindingAdapter.setOnTouchListener(this.mboundView3, presenterOnTouchEditTextMebStampTRUEMboundView3);
        }
    }
    /**
     * Handles source id 3. The changed characters passed in are ignored, and the presenter
     * receives the value read from dialog.editTextStamp. Nothing happens unless the presenter, the
     * dialog and that field are all non-null.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // presenter
        IMebStampDialogPresenter presenter = mPresenter;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        // dialog.editTextStamp != null
        boolean dialogEditTextStampJavaLangObjectNull = false;
        // dialog
        MebStampDialog dialog = mDialog;
        // dialog.editTextStamp
        ObservableField<String> dialogEditTextStamp = null;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // dialog.editTextStamp.get()
        java.lang.String dialogEditTextStampGet = null;



        // presenter != null
        presenterJavaLangObjectNull = (presenter) != (null);
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        if (presenterJavaLangObjectNull && dialogJavaLangObjectNull) {



            // dialog.editTextStamp
            dialogEditTextStamp = dialog.getEditTextStamp();
            // dialog.editTextStamp != null
            dialogEditTextStampJavaLangObjectNull = (dialogEditTextStamp) != (null);
            if (dialogEditTextStampJavaLangObjectNull) {


                // dialog.editTextStamp.get()
                dialogEditTextStampGet = dialogEditTextStamp.get();


                // presenter.onEditTextStamp(dialog.editTextStamp.get())
                presenter.onEditTextStamp(dialogEditTextStampGet);
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        IMebStampDialogPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;
        // presenter
        IMebStampDialogPresenter presenter1 = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull2 = false;
        // presenter
        IMebStampDialogPresenter presenter2 = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull3 = false;



        // Ids 1, 2 and 4 all call onClickEditMebStamp with mboundView3: the first radio button
        // passes false, while the second radio button and the stamp title pass true. Id 5 confirms
        // the stamp use. With a null presenter any tap does nothing.
        switch(sourceId) {
            case 5: {
                // presenter != null
                presenterJavaLangObjectNull3 = (presenter2) != (null);
                if (presenterJavaLangObjectNull3) {




                    presenter2.onClickConfirmUseStamp();
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull1 = (presenter1) != (null);
                if (presenterJavaLangObjectNull1) {




                    presenter1.onClickEditMebStamp(true, mboundView3);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onClickEditMebStamp(true, mboundView3);
                }
                break;
            }
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull2 = (presenter2) != (null);
                if (presenterJavaLangObjectNull2) {




                    presenter2.onClickEditMebStamp(false, mboundView3);
                }
                break;
            }
            default: {
            }
        }
    }

}
