package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Data binding base of MyReviewListBinding: its views and variables.
 */
public abstract class MyReviewListBindingBase extends ViewDataBinding {
    public final RecyclerView myreviewRecyclerview;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public MyReviewListBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView myreviewRecyclerview, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.myreviewRecyclerview = myreviewRecyclerview;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /** The pull-to-refresh container, as the tag list reads it. */
    public SwipeRefreshLayout getPullRefreshLayout() { return swipeRefreshLayout; }

    // The tag list sets its variable and takes its root by these names.
    public boolean n0(int variableId, Object value) { return setVariable(variableId, value); }

    public View K() { return getRoot(); }

    // The subclass writes ViewDataBinding's pending, invalidate, rebind and execute steps under these names.
    public abstract boolean N();

    public abstract void O();

    public abstract void y();

    protected void c0() { requestRebind(); }

    @Override
    public boolean hasPendingBindings() { return N(); }

    @Override
    public void invalidateAll() { O(); }

    @Override
    protected void executeBindings() { y(); }
}
