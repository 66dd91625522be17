/*
 * Wraps a layout whose only mapped view is a non-swipeable view pager, which is handed to the base
 * class. No variables or observable fields are bound. setVariable reports every id as handled
 * without storing anything, and executeBindings only clears the bits set by invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.NonSwipeableViewPager;
import androidx.databinding.DataBindingComponent;

public class ViewPagerBinding extends ViewPagerBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1, set only by invalidateAll, keeps hasPendingBindings true until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The single mapped view, slot 0, goes to the base class, with 0 tracked observable
        // fields.
        super(bindingComponent, root, 0, (NonSwipeableViewPager) bindings[0]);
        ((NonSwipeableViewPager) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view depends on any input, so clearing the bits is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
