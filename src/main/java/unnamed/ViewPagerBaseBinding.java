/*
 * Abstract binding base for a layout whose one exposed view is a NonSwipeableViewPager; the
 * subclass supplies the pager, kept final here for callers to reach directly.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.NonSwipeableViewPager;

/**
 * Data binding base of ViewPagerBinding: its views and variables.
 */
public abstract class ViewPagerBaseBinding extends ViewDataBinding {
    public final NonSwipeableViewPager view0;

    public ViewPagerBaseBinding(Object bindingComponent, View root, int localFieldCount, NonSwipeableViewPager view0) {
        super(bindingComponent, root, localFieldCount);
        this.view0 = view0;
    }
}
