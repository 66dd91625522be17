/*
 * Base binding type for a popup with a status bar background, a tab strip and a ViewPager2 pager,
 * all passed in by a subclass and fixed for the binding's life. The presenter is a plain field
 * that subclasses fill through setPresenter.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.belroto.meb.newfeed.popup.INewsFeedPopupPresenter;
import com.google.android.material.tabs.TabLayout;

/**
 * Data binding base of NewsFeedPopupBinding: its views and variables.
 */
public abstract class FragmentNewsfeedPopupViewPagerBinding extends ViewDataBinding {
    public final View statusBarBg;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public INewsFeedPopupPresenter presenter;

    public FragmentNewsfeedPopupViewPagerBinding(Object bindingComponent, View root, int localFieldCount, View statusBarBg, TabLayout tabLayout, ViewPager2 viewPager) {
        // localFieldCount goes to ViewDataBinding unchanged and sets how many observables a
        // subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.statusBarBg = statusBarBg;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setPresenter(INewsFeedPopupPresenter Presenter);
}
