/*
 * Supplies the shelf tabs to a ViewPager. The tab list is fixed at construction, and each position
 * indexes into it to get the page's fragment and title, while the page count is its size.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.belroto.meb.R
import com.belroto.meb.myshelf.view.MyShelfFragment

class ShelfPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    enum class Tab(val title: Int) {
        SHELF(R.string.myshelf_pager_title),
        COLLECTION(R.string.collection_pager_title),
        CLOUD(R.string.mycloud_pager_title)
    }

    /**
     * Compact mode shows only the shelf tab, so position 1 means COLLECTION only outside compact
     * mode.
     */
    val tabs = if (AppConfig.compactMode)
        listOf(Tab.SHELF)
    else
        listOf(Tab.SHELF, Tab.COLLECTION, Tab.CLOUD)

    override fun getItem(position: Int): Fragment {
        return when (tabs[position]) {
            ShelfPagerAdapter.Tab.SHELF -> MyShelfFragment.newInstance()
            ShelfPagerAdapter.Tab.COLLECTION -> MyCollectionFragment.create()
            ShelfPagerAdapter.Tab.CLOUD -> MyCloudFragment.create()
        }
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for the current page, or
     * creates it through getItem; callers must cast the result.
     */
    fun getCurrentFragment(viewPager: ViewPager): Any {
        return instantiateItem(viewPager, viewPager.currentItem)
    }

    override fun getPageTitle(position: Int): String? {
        return StringResources.getString(tabs[position].title)
    }

    override fun getCount(): Int {
        return tabs.size
    }

}
