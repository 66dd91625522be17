/*
 * Binds a confirmation dialog: a title, a points line and a balance line filled from a
 * BuyOrRedeemViewModel, plus a confirm button that sends the book uid to the presenter. Dirty bits
 * are 1 for the presenter, 2 for the view model and 4 for a full invalidation. executeBindings
 * refreshes the three texts on bit 2 or 4, and wires and colors the button only on bit 4. Clicks
 * go from the OnClickListener built in the constructor to onViewClicked, which reads the presenter
 * and view model at that moment.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogConfirmBuyWithTheOneBinding extends BaseBuyDialogBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;

    public final LinearLayout rootLayout;

    public final TextView balanceView;
    public final RoundRectButton confirmButton;
    public final TextView pointsView;
    public final TextView titleView;
    public final android.view.View.OnClickListener callback;

    public DialogConfirmBuyWithTheOneBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: root, title, points, confirm button and balance, in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the constructor passes 0 fields, so this has
        // nothing to handle.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((IBuyOrRedeemDialogPresenter) variable);
        } else if (BR.viewModel != variableId) {
            return false;
        } else {
            setViewModel((BuyOrRedeemViewModel) variable);
        }
        return true;
    }

    public void setPresenter(IBuyOrRedeemDialogPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // No mask in executeBindings tests bit 1; the presenter is only read when the button
            // is clicked.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(BuyOrRedeemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        String viewModelTitle = null;
        String balanceText;
        String pointsText;
        synchronized (this) {
            dirtyFlagsLocal = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BuyOrRedeemViewModel localViewModel = this.viewModel;
        // 6 is bits 2 and 4. E.g. flags of 2 after setViewModel give 2, which refreshes the texts,
        // while 2 & 4 is 0, so the button block is skipped.
        long viewModelDirtyFlags = 6 & dirtyFlagsLocal;
        if (viewModelDirtyFlags != 0) {
            String viewModelBookName;
            String viewModelBalance;
            if (localViewModel != null) {
                viewModelBookName = localViewModel.getBookName();
                viewModelTitle = localViewModel.getTitle();
                viewModelBalance = localViewModel.getBalance();
            } else {
                // With no view model the title stays null, and null arguments go into both format
                // strings.
                viewModelBookName = null;
                viewModelBalance = null;
            }
            // Each line is a string resource formatted with one view-model value, read through
            // that view's own resources.
            pointsText = this.pointsView.getResources().getString(R.string.book_the_one_point, viewModelBookName);
            balanceText = this.balanceView.getResources().getString(R.string.you_have_the_one_point_text, viewModelBalance);
        } else {
            pointsText = null;
            balanceText = null;
        }
        if (viewModelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            TextViewBindingAdapter.setText(this.pointsView, pointsText);
            TextViewBindingAdapter.setText(this.balanceView, balanceText);
        }
        if ((dirtyFlagsLocal & 4) != 0) {
            // Only a full invalidation attaches the listener and applies the theme link color to
            // both the fill and the border.
            this.confirmButton.setOnClickListener(this.callback);
            int linkColor = ThemeBindingHelper.linkColor();
            MyBindingAdapter.setBackgroundColor(this.confirmButton, linkColor);
            int linkColor2 = ThemeBindingHelper.linkColor();
            MyBindingAdapter.setRoundRectBorderColor(this.confirmButton, linkColor2);
        }
    }

    @Override
    public final void onViewClicked(int position, View view) {
        boolean booleanPresenternullLocalViewModelnull;
        IBuyOrRedeemDialogPresenter presenterLocal = this.presenter;
        BuyOrRedeemViewModel localViewModel = this.viewModel;
        if (presenterLocal != null) {
            booleanPresenternullLocalViewModelnull = true;
        } else {
            booleanPresenternullLocalViewModelnull = false;
        }
        boolean booleanLocalViewModelnull = false;
        // The click is dropped unless both presenter and view model are set, so neither is
        // dereferenced while null; position and view are not read.
        if (booleanPresenternullLocalViewModelnull && localViewModel != null) {
            booleanLocalViewModelnull = true;
        }
        if (booleanLocalViewModelnull) {
            presenterLocal.onClickConfirmRedeem(localViewModel.getBookUid());
        }
    }

    public DialogConfirmBuyWithTheOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag((Object) null);
        this.pointsView = (TextView) bindings[2];
        this.pointsView.setTag((Object) null);
        this.confirmButton = (RoundRectButton) bindings[3];
        this.confirmButton.setTag((Object) null);
        this.balanceView = (TextView) bindings[4];
        this.balanceView.setTag((Object) null);
        setRootTag(root);
        // Created before invalidateAll so it exists when the pending full rebind attaches it to
        // the button; 1 is its callback id.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }
}
