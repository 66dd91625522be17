/*
 * Binds a layout whose root view is a ViewPager2 and that declares no variables or observed
 * fields. The binding only captures the pager view and keeps the dirty-flag bookkeeping the data
 * binding runtime expects. Setting any variable succeeds without effect, field changes never ask
 * for a rebind, and a bind pass only clears the pending flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.DataBindingComponent;

public class FragmentBookDetailPagerBindingImpl extends FragmentBookDetailPagerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;

    public FragmentBookDetailPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-slot array, and slot 0 is the root, which the other constructor
        // casts to ViewPager2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentBookDetailPagerBindingImpl(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager2) bindings[0]
        );
        this.mDirtyFlags = -1L;
        this.viewPager.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is told there are 0 observed fields, so nothing is registered and there
        // is no change to react to.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
            return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
