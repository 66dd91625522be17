/*
 * Binds a two-button buy-or-redeem dialog to a presenter and a PurchaseItem. The setters record
 * which input changed as bits in dirtyFlags and request a rebind. executeBindings later takes
 * those bits and pushes the button labels, click listeners and theme colours onto the views.
 * Clicks return through onViewClicked with index 1 for buy or 2 for redeem, which hands the item's
 * book to the presenter. The constructor wires the views, creates both listeners and calls
 * invalidateAll, so the first binding pass is a full one. dirtyFlags is always read and written
 * under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogBuyOrRedeemTheOneBinding extends BindingBase implements OnClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bit 1: presenter, bit 2: item, bit 4: full rebind
    public long dirtyFlags;
    public final LinearLayout layout;
    public final RoundRectButton buyButton;
    public final RoundRectButton redeemButton;
    public final View.OnClickListener redeemClickListener;
    public final View.OnClickListener buyClickListener;

    public DialogBuyOrRedeemTheOneBinding(DataBindingComponent bindingComponent, View root) {
        // Three binding slots are mapped, which the other constructor reads as the root layout at
        // 0, the buy button at 1 and the redeem button at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, replacing any pending bits with 4. The texts still
            // refresh, because 4 & 6 = 4 passes the text test in executeBindings.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered here, so a field change is never reported.
        return false;
    }

    @Override
    public final void onViewClicked(int index, View view) {
        IBuyOrRedeemDialogPresenter presenter;
        PurchaseItem item;
        switch(index) {
            case 1:
                presenter = this.presenter;
                item = this.item;
                // A click that arrives before both setPresenter and setItem have run is ignored.
                if (presenter != null && item != null) {
                    presenter.onClickChooseToBuy(item.getBook());
                }
                break;
            case 2:
                presenter = this.presenter;
                item = this.item;
                if (presenter != null && item != null) {
                    presenter.onClickChooseToRedeem(item.getBook());
                }
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for any other id tells the caller that this binding does not own that
        // variable.
        if (BR.presenter == variableId) {
            this.setPresenter((IBuyOrRedeemDialogPresenter)variable);
        } else {
            if (BR.item != variableId) {
                return false;
            }

            this.setItem((PurchaseItem)variable);
        }

        return true;
    }

    public void setPresenter(IBuyOrRedeemDialogPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 1 is not part of either mask in executeBindings (1 & 6 = 0 and 1 & 4 = 0), so a
            // new presenter alone changes nothing on screen. Clicks read this.presenter at click
            // time instead.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setItem(PurchaseItem Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so bits set while this
            // pass runs are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PurchaseItem item = this.item;
        String buyText = null;
        String redeemText = null;
        // Mask 6 covers an item change (2) and a full rebind (4). When item is null, both texts
        // stay null and the buttons are cleared.
        if ((dirtyFlags & 6L) != 0L && item != null) {
            redeemText = item.getBuyWithPointText();
            buyText = item.getBuyLabel();
        }

        // Listeners and theme colours are applied only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            this.buyButton.setOnClickListener(this.buyClickListener);
            MyBindingAdapter.setBackgroundColor(this.buyButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.buyButton, ThemeBindingHelper.linkColor());
            this.redeemButton.setOnClickListener(this.redeemClickListener);
            this.redeemButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.redeemButton, ThemeBindingHelper.linkColor());
        }

        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.buyButton, buyText);
            TextViewBindingAdapter.setText(this.redeemButton, redeemText);
        }

    }

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    public DialogBuyOrRedeemTheOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // All bits are set here, but invalidateAll replaces them with 4 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        this.layout = (LinearLayout)bindings[0];
        this.layout.setTag(null);
        this.buyButton = (RoundRectButton)bindings[1];
        this.buyButton.setTag(null);
        this.redeemButton = (RoundRectButton)bindings[2];
        this.redeemButton.setTag(null);
        super.setRootTag(root);
        // The indices passed here must match the cases in onViewClicked: 2 is redeem and 1 is buy.
        this.redeemClickListener = new OnClickListener(this, 2);
        this.buyClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }
}
