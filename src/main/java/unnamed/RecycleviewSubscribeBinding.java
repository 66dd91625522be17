/*
 * Binds a subscription package row: two text views taken from the mapped bindings show the item's
 * detail and progress texts, and a tap on the root asks the presenter to buy that package.
 * setVariable stores item and presenter untyped, ORs dirty bit 2 and requests a rebind.
 * executeBindings clears the flags and rewrites both texts only when item is a
 * SubscriptionItemViewModel, and the click listener makes its own type checks, so a wrong-typed or
 * null variable shows nothing new and buys nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.store.buybook.IBuyBookPresenter;

/**
 * Binding of layout recycleview_subscribe: a subscription package's issues and price (detailText) and its saving
 * (progressText); a tap buys the package (its index in the subscription's packages, bookRowId).
 */
public class RecycleviewSubscribeBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final TextView detailText;
    public final TextView progressText;

    public RecycleviewSubscribeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped, and indices 1 and 2 hold the detail and progress views read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public RecycleviewSubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        detailText = (TextView) bindings[1];
        // The tags are cleared once the views have been taken from the mapped bindings.
        detailText.setTag(null);
        progressText = (TextView) bindings[2];
        progressText.setTag(null);
        root.setOnClickListener(v -> {
            // Both checks run at tap time, and the book, subscription and row id all come from the
            // same row object, so the purchase matches the row that was tapped.
            if (presenter instanceof IBuyBookPresenter && item instanceof SubscriptionItemViewModel) {
                SubscriptionItemViewModel row = (SubscriptionItemViewModel) item;
                ((IBuyBookPresenter) presenter).onClickBuySubscriptionByCashFromSubscriptionDialog(row.getBook(), row.getSubscription(), row.getBookRowId());
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks that a pass is due; executeBindings does not test which bit is set.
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
        // With any other item, including null, both texts keep what they showed before.
        if (item instanceof SubscriptionItemViewModel) {
            TextViewBindingAdapter.setText(detailText, ((SubscriptionItemViewModel) item).getDetailText());
            TextViewBindingAdapter.setText(progressText, ((SubscriptionItemViewModel) item).getProgressText());
        }
    }
}
