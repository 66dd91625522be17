// Stand-in for the InfiniteIndicator banner library (cn.lightsky.infiniteindicator, not served): an indicator that follows a pager.
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);

    void notifyDataSetChanged();
}
