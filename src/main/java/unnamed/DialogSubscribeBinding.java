/*
 * Drives a subscription dialog: a button showing the single book's description text and a list of
 * package rows, both taken from a BookPurchaseOption passed as item. The constructor attaches the
 * button's click listener once, and the listener reads presenter and item when tapped, so later
 * setVariable calls change what a tap does without reattaching it. setVariable marks the binding
 * dirty and schedules a rebind. executeBindings then recolours the button and, for a
 * BookPurchaseOption item, refreshes its text and the list's adapter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

/**
 * Binding of layout dialog_subscribe: the one book at its price (getDescriptionText), whose tap buys the book
 * alone, and the subscription's package rows from the model's adapter.
 */
public class DialogSubscribeBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final RoundRectButton buyOneBookButton;
    public final RecyclerView packageList;

    public DialogSubscribeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped because the button and list sit at indices 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DialogSubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        buyOneBookButton = (RoundRectButton) bindings[1];
        buyOneBookButton.setTag(null);
        packageList = (RecyclerView) bindings[2];
        packageList.setTag(null);
        buyOneBookButton.setOnClickListener(v -> {
            // A tap is ignored unless the presenter implements IBuyBookPresenter and the item is a
            // BookPurchaseOption; a null presenter or item fails instanceof and is ignored too.
            if (presenter instanceof IBuyBookPresenter && item instanceof BookPurchaseOption) {
                ((IBuyBookPresenter) presenter).onClickBuyBookWithCashFromSubscriptionDialog(((BookPurchaseOption) item).getBook());
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The theme colours are applied on every rebind, even when item is not a
        // BookPurchaseOption, so the button is styled before any item arrives.
        MyBindingAdapter.setBackgroundColor(buyOneBookButton, ThemeBindingHelper.linkColor());
        MyBindingAdapter.setRoundRectBorderColor(buyOneBookButton, ThemeBindingHelper.linkColor());
        // Otherwise the text and adapter from an earlier item stay in place.
        if (item instanceof BookPurchaseOption) {
            BookPurchaseOption option = (BookPurchaseOption) item;
            TextViewBindingAdapter.setText(buyOneBookButton, option.getDescriptionText());
            MyBindingAdapter.setRecyclerViewAdapter(packageList, option.getAdapter());
        }
    }
}
