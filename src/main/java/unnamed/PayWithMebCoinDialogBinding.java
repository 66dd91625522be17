/*
 * Drives a payment dialog from a PayWithMebCoinViewModel: the order name and price, the coin and
 * stamp totals, the stamps to receive, and a check box that stays synced both ways with the
 * model's isCheckBox ObservableBoolean. Setters and four observable slots set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings snapshots and clears those bits,
 * re-reads the values whose masks match, then writes the matching views. User changes to the check
 * box flow back through checkBoxListener. Clicks on four views go through _internalCallbackOnClick
 * to the presenter, which is read at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.dialog.stamp.IPayWithMebCoinPresenter;
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;

public class PayWithMebCoinDialogBinding extends PayWithMebCoinBindingBase implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views that have ids but no bound values take slots 10 to 13 of the mapped array; they
     * are only handed to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mebCoinDialogHeader, 10);
        sViewsWithIds.put(R.id.topDivider, 11);
        sViewsWithIds.put(R.id.editMebStampLayout, 12);
        sViewsWithIds.put(R.id.bottomDivider, 13);
    }
    // Writes the check box state back into viewModel.isCheckBox
    public InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's state before looking at the model. If viewModel or its isCheckBox is
            // null, the value is dropped and the model stays as it was.
            boolean callbackArg_0 = PayWithMebCoinDialogBinding.this.checkBox.isChecked();
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isCheckBox != null
            boolean viewModelJavaLangObjectJavaLangObject = false;
            PayWithMebCoinViewModel viewModel = PayWithMebCoinDialogBinding.this.viewModel;
            // viewModel.isCheckBox
            ObservableBoolean viewModelIsCheckBox = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelIsCheckBox = viewModel.isCheckBox();

                // viewModel.isCheckBox != null
                viewModelJavaLangObjectJavaLangObject = (viewModelIsCheckBox) != (null);
            }
            if (viewModelJavaLangObjectJavaLangObject) {



                // Setting the ObservableBoolean notifies slots 1 and 3, so a rebind follows. That
                // rebind's setChecked finds the box already in this state, which ends the round
                // trip.
                viewModelIsCheckBox.set(callbackArg_0);
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x40.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView coinTotalText;
    public final ImageView stampIcon;
    public final TextView stampTotalText;
    public final TextView useStampLink;
    public final LinearLayout editStampLayout;
    public final TextView orderPriceText;
    public final TextView stampReceiveText;
    public final android.view.View.OnClickListener stampInfoClickListener;
    public final android.view.View.OnClickListener useStampClickListener;
    public final android.view.View.OnClickListener editStampClickListener;
    public final android.view.View.OnClickListener checkBoxClickListener;


    public PayWithMebCoinDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root and nine bound children at 0 to 9 (orderNameText at 2 and checkBox at
        // 3 go to the base class), plus the four id-only views at 10 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public PayWithMebCoinDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observable slots 0 to 3, the indexes onFieldChange switches on and
        // executeBindings registers.
        super(bindingComponent, root, 4
                        , (TextView) bindings[2], (android.view.View) bindings[13], (android.widget.LinearLayout) bindings[12], (android.widget.CheckBox) bindings[3], (android.widget.LinearLayout) bindings[10], (android.view.View) bindings[11]);
        this.orderNameText.setTag(null);
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coinTotalText = (TextView) bindings[1];
        this.coinTotalText.setTag(null);
        this.stampIcon = (ImageView) bindings[4];
        this.stampIcon.setTag(null);
        this.stampTotalText = (TextView) bindings[5];
        this.stampTotalText.setTag(null);
        this.useStampLink = (TextView) bindings[6];
        this.useStampLink.setTag(null);
        this.editStampLayout = (LinearLayout) bindings[7];
        this.editStampLayout.setTag(null);
        this.orderPriceText = (TextView) bindings[8];
        this.orderPriceText.setTag(null);
        this.stampReceiveText = (TextView) bindings[9];
        this.stampReceiveText.setTag(null);
        this.setRootTag(root);
        // listeners
        this.stampInfoClickListener = new OnClickListener(this, 4);
        this.useStampClickListener = new OnClickListener(this, 2);
        this.editStampClickListener = new OnClickListener(this, 3);
        this.checkBoxClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * 0x20 lies in every mask except the 0x40-only one. A new view model therefore refreshes every
     * bound value and moves all four observer registrations onto its fields.
     */
    public void setViewModel(PayWithMebCoinViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * 0x10 is in no mask of executeBindings, so a new presenter redraws nothing and is used only
     * at the next click.
     */
    public void setPresenter(IPayWithMebCoinPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough, because every mask in executeBindings contains it.
            this.mDirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((IPayWithMebCoinPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((PayWithMebCoinViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int index, Object  localFieldObj, int fieldId) {
        // Slot indexes match the updateRegistration calls: 0 is the withdraw label, 2 the order
        // price label, and 1 and 3 both hold isCheckBox.
        switch (index) {
            case 0 :
                return onChangeStampAmountLabel(((ObservableField<java.lang.String>) localFieldObj), fieldId);
            case 1 :
                return onChangeCheckBox(((ObservableBoolean) localFieldObj), fieldId);
            case 2 :
                return onChangeOrderPriceLabel(((ObservableField<java.lang.String>) localFieldObj), fieldId);
            case 3 :
                return onChangeUseCheckBox(((ObservableBoolean) localFieldObj), fieldId);
        }
        return false;
    }
    /**
     * Slots 1 and 3 register the same ObservableBoolean, so one change marks both 0x2 (visibility)
     * and 0x8 (checked state). Like the other handlers, it reacts only to BR._all, the id that
     * ObservableBoolean.set and ObservableField.set send.
     */
    public final boolean onChangeCheckBox(ObservableBoolean ViewModelIsCheckBox, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUseCheckBox(ObservableBoolean ViewModelIsCheckBox, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeOrderPriceLabel(ObservableField<java.lang.String> ViewModelOrderPriceLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStampAmountLabel(ObservableField<java.lang.String> ViewModelStampAmountWithdrawLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing under the lock keeps bits set during this pass for the next one.
            this.mDirtyFlags = 0;
        }
        PayWithMebCoinViewModel viewModel = this.viewModel;
        // viewModel.receiveStamp != 0
        boolean viewModelReceiveStampInt0Int0Boolean = false;
        java.lang.String viewModelStampAmountWithdrawLabel_toString = null;
        boolean viewModelIsCheckBox = false;
        // !viewModel.isCheckBox
        boolean viewModelIsCheckBoxJavaLangObjectViewModelIsCheckBox = false;
        java.lang.String viewModelGetUserTotalArgcoinviewModelGetUserTotalMebCoinCoinTotalTextGetResourcesGetStringUserTotalMebCoinTitle = null;
        java.lang.String userStampReceiveText = null;
        java.lang.String viewModelGetUserTotalArgstampviewModelGetUserTotalStampStampTotalTextGetResourcesGetStringUserTotalStampLabel = null;
        java.lang.String viewModelGetOrderPriceLabelJavaLangObjectVieViewmodelGetOrderPriceLabelToString = null;
        boolean viewModelIsCheckBoxJavaLangObjectViViewmodelIsCheckBoxBoolean = false;
        java.lang.String viewModelOrderName = null;

        // 0x6f is every bit except the presenter's 0x10, so the reads are skipped only when the
        // presenter alone changed.
        if ((dirtyFlags & 0x6fL) != 0) {


            // Example: if only the withdraw label changed, flags are 0x1. This block runs, the
            // 0x62, 0x60, 0x64 and 0x68 blocks skip, and later only useStampLink's text is
            // rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                // read viewModel.stampAmountWithdrawLabel
                ObservableField<java.lang.String> viewModelStampAmountWithdrawLabel = null;
                if ((viewModel) != (null)) {
                    viewModelStampAmountWithdrawLabel = viewModel.getStampAmountWithdrawLabel();
                }
                this.updateRegistration(0, viewModelStampAmountWithdrawLabel);


                if (viewModelStampAmountWithdrawLabel != null) {
                    viewModelStampAmountWithdrawLabel_toString = viewModelStampAmountWithdrawLabel.get();
                }
            }

            // Produces both the flag and its negation, because the visibility step uses each one.
            if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel.isCheckBox
                ObservableBoolean viewModelIsCheckBox1 = null;
                if ((viewModel) != (null)) {
                    viewModelIsCheckBox1 = viewModel.isCheckBox();
                }
                this.updateRegistration(1, viewModelIsCheckBox1);


                if (viewModelIsCheckBox1 != null) {
                    viewModelIsCheckBox = viewModelIsCheckBox1.get();
                }


                viewModelIsCheckBoxJavaLangObjectViewModelIsCheckBox = !viewModelIsCheckBox;
            }
            // Mask 0x60 has no observable bit, so these plain getters are re-read only when
            // viewModel is replaced or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                int viewModelUserTotalMebCoin = 0;
                int viewModelReceiveStamp = 0;
                int viewModelUserTotalStamp = 0;
                if ((viewModel) != (null)) {
                    viewModelUserTotalMebCoin = viewModel.getUserTotalMebCoin();
                    viewModelReceiveStamp = viewModel.getReceiveStamp();
                    viewModelUserTotalStamp = viewModel.getUserTotalStamp();
                    viewModelOrderName = viewModel.getOrderName();
                }


                // Each string is formatted through its TextView's resources. A null view model
                // passes 0 as the argument, so the labels still show, with a 0.
                viewModelGetUserTotalArgcoinviewModelGetUserTotalMebCoinCoinTotalTextGetResourcesGetStringUserTotalMebCoinTitle = coinTotalText.getResources().getString(R.string.user_total_meb_coin_title, viewModelUserTotalMebCoin);
                userStampReceiveText = stampReceiveText.getResources().getString(R.string.user_stamp_receive_label, viewModelReceiveStamp);
                // Example: receiveStamp 0 gives false and receiveStamp 5 gives true;
                // invisibleUnless gets that value.
                viewModelReceiveStampInt0Int0Boolean = (viewModelReceiveStamp) != (0);
                viewModelGetUserTotalArgstampviewModelGetUserTotalStampStampTotalTextGetResourcesGetStringUserTotalStampLabel = stampTotalText.getResources().getString(R.string.user_total_stamp_label, viewModelUserTotalStamp);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.orderPriceLabel
                ObservableField<java.lang.String> viewModelOrderPriceLabel = null;
                if ((viewModel) != (null)) {
                    viewModelOrderPriceLabel = viewModel.getOrderPriceLabel();
                }
                this.updateRegistration(2, viewModelOrderPriceLabel);


                if (viewModelOrderPriceLabel != null) {
                    viewModelGetOrderPriceLabelJavaLangObjectVieViewmodelGetOrderPriceLabelToString = viewModelOrderPriceLabel.get();
                }
            }
            // Reads isCheckBox again under slot 3, so the checked state depends on bit 0x8 apart
            // from the visibility bit 0x2.
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.isCheckBox
                ObservableBoolean viewModelIsCheckBox1 = null;
                if ((viewModel) != (null)) {
                    viewModelIsCheckBox1 = viewModel.isCheckBox();
                }
                this.updateRegistration(3, viewModelIsCheckBox1);


                if (viewModelIsCheckBox1 != null) {
                    viewModelIsCheckBoxJavaLangObjectViViewmodelIsCheckBoxBoolean = viewModelIsCheckBox1.get();
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setText(orderNameText, viewModelOrderName);
            TextViewBindingAdapter.setText(coinTotalText, viewModelGetUserTotalArgcoinviewModelGetUserTotalMebCoinCoinTotalTextGetResourcesGetStringUserTotalMebCoinTitle);
            TextViewBindingAdapter.setText(stampTotalText, viewModelGetUserTotalArgstampviewModelGetUserTotalStampStampTotalTextGetResourcesGetStringUserTotalStampLabel);
            TextViewBindingAdapter.setText(stampReceiveText, userStampReceiveText);
            MyBindingAdapter.invisibleUnless(stampReceiveText, viewModelReceiveStampInt0Int0Boolean);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // CompoundButtonBindingAdapter.setChecked leaves the box alone when it already
            // matches, so writing back the user's own change does not fire checkBoxListener again.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsCheckBoxJavaLangObjectViViewmodelIsCheckBoxBoolean);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // CompoundButton toggles, firing checkBoxListener, before it calls this click
            // listener, so onClickUseMebStamp sees the model already updated.
            this.checkBox.setOnClickListener(this.checkBoxClickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.checkBox, true);
            // The null means no separate OnCheckedChangeListener is set; only the inverse listener
            // reports state changes.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxListener);
            this.useStampLink.setTextColor(ThemeBindingHelper.linkColor());
            this.useStampLink.setOnClickListener(this.useStampClickListener);
            this.editStampLayout.setOnClickListener(this.editStampClickListener);
            this.stampReceiveText.setOnClickListener(this.stampInfoClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // stampIcon and stampTotalText get the negated flag and useStampLink gets the flag
            // itself, so they always receive opposite values.
            MyBindingAdapter.goneUnless(this.stampIcon, viewModelIsCheckBoxJavaLangObjectViewModelIsCheckBox);
            MyBindingAdapter.goneUnless(this.stampTotalText, viewModelIsCheckBoxJavaLangObjectViewModelIsCheckBox);
            MyBindingAdapter.goneUnless(this.useStampLink, viewModelIsCheckBox);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(useStampLink, viewModelStampAmountWithdrawLabel_toString);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(orderPriceText, viewModelGetOrderPriceLabelJavaLangObjectVieViewmodelGetOrderPriceLabelToString);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackViewId, android.view.View callbackArg_0) {
        switch(_internalCallbackViewId) {
            // Cases 1 and 2 also pass the check box view. All three of the first cases check only
            // the presenter, so a null viewModel is passed on.
            case 1: {
                // localize variables for thread safety
                PayWithMebCoinViewModel viewModel = this.viewModel;
                // presenter
                IPayWithMebCoinPresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onClickUseMebStamp(viewModel, this.checkBox);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PayWithMebCoinViewModel viewModel = this.viewModel;
                // presenter
                IPayWithMebCoinPresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onClickEditMebStamp(viewModel, this.checkBox);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                IPayWithMebCoinPresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // viewModel
                PayWithMebCoinViewModel viewModel = this.viewModel;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onClickPayButton(viewModel);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectJavaLangObject = false;
                // presenter != null
                boolean presenterJavaLangObjectJavaLangObject = false;
                // presenter
                IPayWithMebCoinPresenter presenter = this.presenter;
                // viewModel
                PayWithMebCoinViewModel viewModel = this.viewModel;



                presenterJavaLangObjectJavaLangObject = (presenter) != (null);
                viewModelJavaLangObjectJavaLangObject = (viewModel) != (null);
                // This case calls a method on viewModel, so it needs both the presenter and
                // viewModel to be non-null; otherwise the click is ignored.
                if ((presenterJavaLangObjectJavaLangObject) && (viewModelJavaLangObjectJavaLangObject)) {


                    presenter.onClickMebStampInfo(viewModel.getStampMaxPercentUse());
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.stampAmountWithdrawLabel
        flag 1 (0x2L): viewModel.isCheckBox
        flag 2 (0x4L): viewModel.orderPriceLabel
        flag 3 (0x8L): viewModel.isCheckBox
        flag 4 (0x10L): presenter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all
    flag mapping end*/
}
