/*
 * Fills a flow layout with views that the bound item inflates. setListItems stores the item under
 * id 57, sets bit 1 and requests a rebind. On either bit, executeBindings asks the item to inflate
 * its views into the flow layout and passes the list to the binding adapter. The root LinearLayout
 * is kept only as mContainer.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.FlowLayout;
import com.belroto.meb.view.MyBindingAdapter;

import java.util.List;
import androidx.databinding.DataBindingComponent;

/**
 * Fills a flow layout from the item. Bits are: 1 item, 2 full pass from invalidateAll(); executeBindings uses
 * mask 3.
 */
public class FlowLayoutBinding extends FlowLayoutBindingBase {

    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mContainer;

    public FlowLayoutBinding(DataBindingComponent component, View view) {
        // There are two slots: the root container at 0 and the flow layout at 1.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    public FlowLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FlowLayout) bindings[1]);
        flowLayout.setTag(null);
        mContainer = (LinearLayout) bindings[0];
        mContainer.setTag(null);
        setRootTag(view);
        this.invalidateAll();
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
            // Replaces the flags with the full-pass bit alone, which still makes executeBindings
            // rebuild the list.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (57 == variableId) {
            setListItems((FlowLayoutItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListItems(FlowLayoutItem ListItems) {
        this.item = ListItems;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a set made during binding triggers another
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FlowLayoutItem item = this.item;
        List<View> ItemInflateViewsFlowLayout = null;
        long dirtyItem = dirtyFlags & 3L;

        if (dirtyItem != 0) {
            if (item != null) {
                // inflateViews runs on every pass that sees a dirty bit, so each setListItems or
                // invalidateAll() produces a fresh list of views. With no item, the adapter gets
                // null.
                ItemInflateViewsFlowLayout = item.inflateViews(this.flowLayout);
            }
        }
        if (dirtyItem != 0) {
            MyBindingAdapter.flowLayoutAddListView(this.flowLayout, ItemInflateViewsFlowLayout, true);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
