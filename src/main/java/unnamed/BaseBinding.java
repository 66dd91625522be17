/*
 * Holds a ViewPager from the layout alongside a BannerItem and a TabEventListener: the pager comes
 * in through the constructor and stays final, while mItem and mViewModel are plain fields whose
 * setters the concrete binding implements.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Data binding base of ActionBannerBinding: its views and variables.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public BannerItem mItem;
    public TabEventListener mViewModel;

    public BaseBinding(Object bindingComponent, View root, int localFieldCount, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(TabEventListener viewModel);

    public abstract void setItem(BannerItem item);
}
