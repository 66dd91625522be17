package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Data binding base of the titled list layout (fragment_recycler_view_with_title) that list screens
 * include: its list and pull-to-refresh views, and the variables the including bindings hand on.
 */
public abstract class CartSummaryModel extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public Object recyclerViewModel;
    public Object presenter;
    public Object headerPresenter;
    public Object shortcutPresenter;
    public CartTotal settingsModel;
    public CartTotal headerMenu;

    public CartSummaryModel(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /** The bar above the list that holds the page's toolbar. */
    public View getToolbarContainer() {
        return getRoot().findViewById(com.belroto.meb.R.id.toolbarContainer);
    }

    /** The same bar, as the cart screen pads it below the status bar. */
    public View getToolbarLayout() {
        return getToolbarContainer();
    }

    /** The page's main list. */
    public RecyclerView getMainRecycler() {
        return recyclerView;
    }

    /** Where the page's not-found message is looked up (the whole list page). */
    public View getNotFoundView() {
        return getRoot();
    }

    public void setRecyclerViewModel(Object recyclerViewModel) {
        this.recyclerViewModel = recyclerViewModel;
        requestRebind();
    }

    public void setViewModel(Object recyclerViewModel) {
        setRecyclerViewModel(recyclerViewModel);
    }

    public void setPresenter(Object presenter) {
        this.presenter = presenter;
        requestRebind();
    }

    public void setHeaderPresenter(Object headerPresenter) {
        this.headerPresenter = headerPresenter;
        requestRebind();
    }

    public void setShortcutPresenter(Object shortcutPresenter) {
        this.shortcutPresenter = shortcutPresenter;
        requestRebind();
    }

    public void setSettingsModel(CartTotal settingsModel) {
        this.settingsModel = settingsModel;
        requestRebind();
    }

    public void setHeaderMenu(CartTotal headerMenu) {
        this.headerMenu = headerMenu;
        requestRebind();
    }
}
