/*
 * Abstract data binding holding a layout's TabLayout and ViewPager as final fields, both assigned
 * once in the constructor.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public TabPagerBinding(Object obj, View view, int i, TabLayout tabLayout2, ViewPager viewPager3) {
        super(obj, view, i);
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager3;
    }
}
