package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel;

/**
 * Data binding base of FragmentRecyclerViewBindingImpl (layout fragment_recycler_view): a list that
 * is pulled to refresh, with the page's list state and its presenter.
 */
public abstract class FragmentRecyclerViewBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    protected BaseRecyclerViewFragmentViewModel mViewModel;
    protected Object mPresenter;

    public FragmentRecyclerViewBinding(Object bindingComponent, View root, int localFieldCount, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    /** The pull-to-refresh layout under the name the picked comments list uses. */
    public SwipeRefreshLayout getPullToRefreshLayout() {
        return swipeRefreshLayout;
    }

    public BaseRecyclerViewFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public Object getPresenter() {
        return mPresenter;
    }

    public abstract void setViewModel(BaseRecyclerViewFragmentViewModel viewModel);

    public abstract void setPresenter(Object presenter);
}
