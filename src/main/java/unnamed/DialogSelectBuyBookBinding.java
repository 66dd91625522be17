/*
 * Binds a purchase dialog to a CheckoutDialogViewModel and an IBuyDialogPresenter. The view model
 * is read as plain values rather than observables, so its title and visibility flags refresh only
 * when setBuyDialogData runs or the whole binding is invalidated. Three click listeners forward
 * the continue, checkout and coin-payment taps to the presenter. The coin-payment tap also passes
 * the view model's book list, package flag and series name. Theme link colours and listeners are
 * applied only on a full refresh.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.buybook.IBuyDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogSelectBuyBookBinding extends BuyDialogBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public DialogSelectBuyBookBinding(DataBindingComponent singleRoomDetailBinding, View root) {
        // Five views are mapped: container, continueButton, checkoutButton, divider and
        // payWithCoinContainer, at indices 0 to 4.
        this(singleRoomDetailBinding, root, mapBindings(singleRoomDetailBinding, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Bit layout: 0x1 presenter, 0x2 view model, 0x4 full refresh from invalidateAll. The initial
     * all-ones value is replaced by 0x4 in the constructor.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final RoundRectButton continueButton;
    public final RoundRectButton checkoutButton;
    public final View divider;
    public final LinearLayout payWithCoinContainer;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    public DialogSelectBuyBookBinding(DataBindingComponent singleRoomDetailBinding, View root, Object[] bindings) {
        // Zero observable slots: nothing from the view model is registered for change callbacks.
        super(singleRoomDetailBinding, root, 0
        );
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.continueButton = ((RoundRectButton) bindings[1]);
        this.continueButton.setTag(null);
        this.checkoutButton = ((RoundRectButton) bindings[2]);
        this.checkoutButton.setTag(null);
        this.divider = ((View) bindings[3]);
        this.divider.setTag(null);
        this.payWithCoinContainer = ((LinearLayout) bindings[4]);
        this.payWithCoinContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.belroto.meb.generated.callback.OnClickListener(this, 3);
        // The full-refresh bit makes the first pass attach all three listeners and colours.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone triggers both the full-refresh block and the view-model block, because
            // mask 0x6 contains it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots there are no cases, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than the two checked returns false and changes nothing.
        if (BR.presenter == variableId) {
            setPresenter((IBuyDialogPresenter) variable);
        }
        else if (57 == variableId) {
            setBuyDialogData((CheckoutDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBuyDialogPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // No mask in executeBindings includes 0x1, so setting the presenter updates no views.
            // The click handlers read the field when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setBuyDialogData(CheckoutDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in mask 0x6, so the title and both visibility flags are re-read from the new
            // view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read viewModel.MebCoinVisible
        boolean viewModelMebCoinVisible = false;
        java.lang.String viewModelTitle = null;
        // read viewModel.ShowContinueShoppingButton
        java.lang.Boolean viewModelShowContinueShoppingButton = null;
        CheckoutDialogViewModel viewModel = this.viewModel;

        // With a null view model the three values keep their defaults: a null title, false coin
        // visibility, and a null Boolean for the continue button.
        if ((dirtyFlags & 0x6L) != 0) {


            if (viewModel != null) {
                // read viewModel.Title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.MebCoinVisible
                viewModelMebCoinVisible = viewModel.isMebCoinVisible();
                // read viewModel.ShowContinueShoppingButton
                viewModelShowContinueShoppingButton = viewModel.isShowContinueShoppingButton();
            }
        }
        // The checkout button is filled with the link colour and the continue button uses
        // link-coloured text. Both get a link-coloured border.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.continueButton.setOnClickListener(mCallback1);
            this.continueButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.continueButton, ThemeBindingHelper.linkColor());
            this.checkoutButton.setOnClickListener(mCallback2);
            MyBindingAdapter.setBackgroundColor(this.checkoutButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.checkoutButton, ThemeBindingHelper.linkColor());
            this.payWithCoinContainer.setOnClickListener(mCallback3);
        }
        // The divider and the coin container share one flag, so they are shown or gone together.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            MyBindingAdapter.goneUnless(this.continueButton, viewModelShowContinueShoppingButton);
            TextViewBindingAdapter.setText(this.checkoutButton, viewModelTitle);
            MyBindingAdapter.goneUnless(this.divider, viewModelMebCoinVisible);
            MyBindingAdapter.goneUnless(this.payWithCoinContainer, viewModelMebCoinVisible);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1, 2 and 3 match mCallback1 to mCallback3, attached to the continue button, the
        // checkout button and the coin container.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.belroto.meb.store.buybook.IBuyDialogPresenter presenter = this.presenter;



                // A null presenter makes the continue tap do nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onClickContinueShopping();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.belroto.meb.store.buybook.IBuyDialogPresenter presenter = this.presenter;



                // A null presenter makes the checkout tap do nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onClickGotoCheckoutPage();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                com.belroto.meb.store.buybook.IBuyDialogPresenter presenter = this.presenter;
                // viewModel
                CheckoutDialogViewModel viewModel = this.viewModel;
                // presenter != null && viewModel != null
                boolean presenterJavaLangObjectNullViewModelJavaLangObjectNull = false;



                // The coin tap needs both objects: the presenter to handle it and the view model
                // to supply its three arguments. If either is null, the tap is ignored.
                presenterJavaLangObjectNullViewModelJavaLangObjectNull = (presenter) != (null) && (viewModel) != (null);
                if (presenterJavaLangObjectNullViewModelJavaLangObjectNull) {



                    presenter.onClickPayWithMebCoin(viewModel.getBookList(), viewModel.getIsConfirmPackage(), viewModel.getSeriesName());
                }
                break;
            }
        }
    }
}
