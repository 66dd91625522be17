/*
 * Abstract data binding for a list screen with an app bar inside a coordinator layout, with
 * presenter and view model as binding variables for subclasses. The constructor passes the root
 * view and local field count to ViewDataBinding and keeps the app bar and coordinator views.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.myList.IMyListPresenter;
import com.belroto.meb.view.StateViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class AppBarTabBinding extends ViewDataBinding {

   public IMyListPresenter presenter;
   public MyListViewModel viewModel;

   public final CoordinatorLayout coordinator;
   public final AppBarLayout appBar;

   public AppBarTabBinding(Object bindingComponent, View root, int i, AppBarLayout appBar, CoordinatorLayout coordinator, TabLayout myListTab, StateViewPager viewPager) {
      super(bindingComponent, root, i);
      this.appBar = appBar;
      this.coordinator = coordinator;
   }
}
