/*
 * Abstract data-binding base that holds one StateViewPager, passed in by the subclass constructor
 * and final for the life of the binding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.StateViewPager;

/**
 * Data binding base of StateViewPagerBinding: its views and variables.
 */
public abstract class FragmentViewPagerContentBinding extends ViewDataBinding {
    public final StateViewPager viewPager;

    public FragmentViewPagerContentBinding(Object bindingComponent, View root, int localFieldCount, StateViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
}
