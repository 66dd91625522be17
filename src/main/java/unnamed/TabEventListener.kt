/*
 * Callbacks for banner tab changes and selection, plus the listener to attach to the pager.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

interface TabEventListener {
    fun onTabAdded(bannerItem: BannerItem)

    fun onTabRemoved(bannerItem: BannerItem)

    fun onTabSelected(bannerItem: BannerItem)

    fun onTabReselected(bannerItem: BannerItem)

    val pageChangeListener: ViewPager.OnPageChangeListener
}
