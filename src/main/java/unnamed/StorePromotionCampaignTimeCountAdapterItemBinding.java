/*
 * Binds one promotion campaign countdown row. When the item is a PromotionCountdownItem, its
 * observable text fills countText and its observable flag shows or hides the view. Each rebind
 * registers both observables as local fields 0 and 1. A later change to either comes back through
 * onFieldChange, marks the binding dirty and triggers another rebind without the item being set
 * again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout store_promotion_campaign_time_count_adapter_item: a campaign's time left (countText), shown while
 * its item is visible (visibleFlag).
 */
public class StorePromotionCampaignTimeCountAdapterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits: 1 from invalidateAll, 2 from a variable set, 4 from an observed field
     * change; nonzero means a rebind is due.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public StorePromotionCampaignTimeCountAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public final android.widget.TextView countText;

    public StorePromotionCampaignTimeCountAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two observable field slots that executeBindings registers.
        super(bindingComponent, root, 2);
        this.countText = (android.widget.TextView) bindings[1];
        // Clears the tag mapBindings used to find the view, once the reference is held.
        this.countText.setTag(null);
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
        // 0 the text, 1 the visibility: each change rebinds.
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // Returning true tells the base binding to schedule a rebind.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the item is read, so a change arriving during this pass
            // sets a bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        PromotionCountdownItem countdown = item instanceof PromotionCountdownItem ? (PromotionCountdownItem) item : null;
        // Registering null when the item is not a countdown drops the listener on the previous
        // item's field.
        updateRegistration(0, countdown == null ? null : countdown.getCountText());
        updateRegistration(1, countdown == null ? null : countdown.getVisibleFlag());
        if (countdown != null) {
            countText.setText(countdown.getCountText().get());
            // GONE rather than INVISIBLE, so a false flag also frees the space the text took.
            countText.setVisibility(countdown.getVisibleFlag().get() ? View.VISIBLE : View.GONE);
        }
    }
}
