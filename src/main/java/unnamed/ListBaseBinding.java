/*
 * Gives the notification list its pull-to-refresh layout and recycler view, plus a presenter and
 * state that subclasses set. The getters and setViewModel alias mPresenter, mState and
 * pullToRefreshLayout.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.belroto.meb.notification.list.NotificationPresenter;

/**
 * Data binding base of NotificationListBinding: its views and variables.
 */
public abstract class ListBaseBinding extends ViewDataBinding {
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final RecyclerView recyclerView;
    /**
     * Set by a subclass in setPresenter and returned by getPresenter.
     */
    public NotificationPresenter mPresenter;
    public MyShelfListViewModel mState;

    public ListBaseBinding(Object bindingComponent, View root, int localFieldCount, SwipeRefreshLayout pullToRefreshLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(NotificationPresenter presenter);

    public abstract void setState(MyShelfListViewModel state);

    // The names the notification list sets and reads these by.
    public NotificationPresenter getPresenter() { return mPresenter; }

    /**
     * Returns mState, the same object setState stores.
     */
    public MyShelfListViewModel getViewModel() { return mState; }

    /**
     * Delegates to the subclass's setState, so both names store the value in the same place.
     */
    public void setViewModel(MyShelfListViewModel viewModel) { setState(viewModel); }

    public SwipeRefreshLayout getSwipeRefresh() { return pullToRefreshLayout; }
}
