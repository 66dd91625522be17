package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Data binding base of FragmentBookDetailPagerBindingImpl: its views and variables.
 */
public abstract class FragmentBookDetailPagerBinding extends ViewDataBinding {
    public final ViewPager2 viewPager;

    public FragmentBookDetailPagerBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }

    /** The detail pager, as the pager fragment reads it. */
    public ViewPager2 getPager() { return viewPager; }
}
