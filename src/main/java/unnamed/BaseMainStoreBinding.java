/*
 * Holds the views of a store screen with an app bar, tabs and a paging view, plus three bound
 * variables. The views, including the nested toolbar binding, are fixed at construction. The
 * IMainStoreAppBarPresenter, the tab data and the toolbar data start null, and each has its own
 * abstract setter, so a subclass decides how a new value reaches the views.
 */
package unnamed;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.presenter.IMainStoreAppBarPresenter;
import com.belroto.meb.view.StateViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Data binding base of StoreMainCacheCategoryFragmentBinding: its views and variables.
 */
public abstract class BaseMainStoreBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final TabLayout tabLayout;
    /**
     * This is an included layout's binding, so the toolbar's inner views are reached through this
     * object rather than directly.
     */
    public final ToolbarLargeTitleBinding toolbar;
    public final StateViewPager viewPager;
    public IMainStoreAppBarPresenter presenter;
    public CartTotal tabData;
    public ViewActions toolbarData;

    public BaseMainStoreBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, TabLayout tabLayout, ToolbarLargeTitleBinding toolbar, StateViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setPresenter(IMainStoreAppBarPresenter Presenter);

    public abstract void setToolbarData(ViewActions ToolbarData);

    public abstract void setTabData(CartTotal TabData);
}
