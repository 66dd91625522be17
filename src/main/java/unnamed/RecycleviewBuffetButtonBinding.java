/*
 * Binds a buffet plan's buy button. The constructor finds the button by id and gives it a click
 * listener. executeBindings colours it with the theme's link colour and, when item is a
 * BuffetItem, sets its text from getBuyCashText. item and presenter are untyped: setVariable
 * stores them and requests a rebind, and both the click and the text check the types when they use
 * them, so a wrong-typed value means no text change and no purchase rather than an error.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.mainstore.buffet.viewmodel.IBuffetButtonPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

/**
 * Binding of layout recycleview_buffet_button: a buffet plan's buy button with its days and price (getBuyCashText),
 * which buys the plan through the presenter.
 */
public class RecycleviewBuffetButtonBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final RoundRectButton buyButton;

    public RecycleviewBuffetButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public RecycleviewBuffetButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Found by its id in the root rather than taken from the mapped bindings array.
        buyButton = root.findViewById(com.belroto.meb.R.id.buffetBuyButton);
        buyButton.setOnClickListener(v -> {
            // Both fields are read at tap time, so whatever item and presenter are current then
            // are used; if either is missing or of another type the tap does nothing.
            if (presenter instanceof IBuffetButtonPresenter && item instanceof BuffetItem) {
                ((IBuffetButtonPresenter) presenter).onClickBuyBuffetByCash((BuffetItem) item);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks the pass, but executeBindings rewrites everything whatever bit is set.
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
        // The colours are applied on every pass, so they follow the theme's current link colour
        // after any rebind.
        MyBindingAdapter.setBackgroundColor(buyButton, ThemeBindingHelper.linkColor());
        MyBindingAdapter.setRoundRectBorderColor(buyButton, ThemeBindingHelper.linkColor());
        // For any other item, including null, the button keeps the text it already had.
        if (item instanceof BuffetItem) {
            buyButton.setText(((BuffetItem) item).getBuyCashText());
        }
    }
}
