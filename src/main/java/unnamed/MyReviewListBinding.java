/*
 * Binds a review-list layout whose root is a SwipeRefreshLayout and whose RecyclerView is found by
 * id. It binds no variables or observables, so its dirty flag only records whether a pass is
 * pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.naiinpann.sataporn.R;
import androidx.databinding.DataBindingComponent;

public class MyReviewListBinding extends MyReviewListBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The recycler view is looked up by this id and placed in slot 1 of the two-slot array
        // that mapBindings fills; slot 0 holds the root.
        sViewsWithIds.put(R.id.myreview_recyclerview, 1);
    }

    public long mDirtyFlags = -1L;

    public MyReviewListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    public MyReviewListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[0]);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(view);
        O();
    }

    @Override
    public boolean N() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void O() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        c0();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted, though nothing is stored.
        return true;
    }

    @Override
    public void y() {
        synchronized (this) {
            // There are no views to update, so clearing the flag is all a pass does.
            mDirtyFlags = 0;
        }
    }
}
