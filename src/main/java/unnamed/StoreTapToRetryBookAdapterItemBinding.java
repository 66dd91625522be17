/*
 * Binds a store row's retry cell: one text view that, when tapped, passes the bound item to the
 * bound presenter. The item and presenter arrive through setVariable, which stores them, sets
 * dirty bit 2 and asks for a rebind. The click listener reads the fields at tap time, so it always
 * uses the latest ones. executeBindings writes nothing to the views and only clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.mainstore.adapteritem.presenter.ITapToRetryBookCellPresenter;

/**
 * Binding of layout store_tap_to_retry_book_adapter_item: a store row's "tap to retry" cell, which hands its item
 * to the presenter when tapped.
 */
public class StoreTapToRetryBookAdapterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final TextView retryText;

    public StoreTapToRetryBookAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // 2 views are mapped from the layout; the retry text is found among them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public StoreTapToRetryBookAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: the cell watches no observable, which is why onFieldChange answers
        // false.
        super(bindingComponent, root, 0);
        // Index 1 of the 2 mapped views.
        retryText = (TextView) bindings[1];
        retryText.setTag(null);
        // The listener is set once here, not in executeBindings, so a rebind never replaces it.
        retryText.setOnClickListener(v -> {
            // A tap does nothing until both variables are set and have the right types; a null or
            // other-typed presenter or item makes the tap a no-op.
            if (presenter instanceof ITapToRetryBookCellPresenter && item instanceof TapToRetryItem) {
                ((ITapToRetryBookCellPresenter) presenter).onClickTapToRetryBookCell((TapToRetryItem) item);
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
        // Unknown ids return false; both known ids also request a rebind, though only the listener
        // uses the values.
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
        // Only clears the flags; the text itself comes from the layout.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
