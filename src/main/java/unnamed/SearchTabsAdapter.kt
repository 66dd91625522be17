/*
 * Supplies the search screen's pager with one page per entry in StoreSearchFragment.tabs, in that
 * order, so positions index that list directly. Only the tab named by the incoming startTab
 * receives the initial search value and bundle flag; every other tab starts with an empty query
 * and false. These values are worked out once in the constructor. getItem copies the shared
 * StoreSearchInitialData with the per-tab values, and getPageTitle picks a localized string for
 * the same tab name.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.searchtag.StoreSearchTagFragment

class SearchTabsAdapter(
    fm: FragmentManager,
    searchInitialData: StoreSearchInitialData
) : FragmentStatePagerAdapter(fm) {

    /**
     * Example: startTab "authorName" with initialSearchValue "x" gives authorNameTabQuery "x" and
     * "" for the other four tabs. These initializers run before the searchInitialData property
     * below is set, which works because the helpers read only their arguments.
     */
    val allTabQuery = getTabQuery("all", searchInitialData)
    val bookNameTabQuery = getTabQuery("bookName", searchInitialData)
    val authorNameTabQuery = getTabQuery("authorName", searchInitialData)
    val publisherTabQuery = getTabQuery("publisher", searchInitialData)
    val tagTabQuery = getTabQuery("tag", searchInitialData)


    val allTabFlag = isTabFlagSet("all", searchInitialData)
    val bookNameTabFlag = isTabFlagSet("bookName", searchInitialData)
    val authorNameTabFlag = isTabFlagSet("authorName", searchInitialData)
    val publisherTabFlag = isTabFlagSet("publisher", searchInitialData)
    val tagTabFlag = isTabFlagSet("tag", searchInitialData)

    val searchInitialData: StoreSearchInitialData = searchInitialData

    override fun getItem(position: Int): Fragment {
        // The tag tab gets its own fragment type. A name outside the five known tabs gets the
        // all-search fragment, with startTab reset to "all" and an empty query.
        return when (StoreSearchFragment.tabs[position]) {
            "all" -> StoreSingleSearchFragment.newInstance(searchInitialData.copy(initialSearchValue = allTabQuery, isBundle = allTabFlag))
            "bookName" -> StoreSingleSearchFragment.newInstance(searchInitialData.copy(initialSearchValue = bookNameTabQuery, isBundle = bookNameTabFlag))
            "authorName" -> StoreSingleSearchFragment.newInstance(searchInitialData.copy(initialSearchValue = authorNameTabQuery, isBundle = authorNameTabFlag))
            "publisher" -> StoreSingleSearchFragment.newInstance(searchInitialData.copy(initialSearchValue = publisherTabQuery, isBundle = publisherTabFlag))
            "tag" -> StoreSearchTagFragment.newInstance(searchInitialData.copy(initialSearchValue = tagTabQuery, isBundle = tagTabFlag))
            // The following options are for fallback purpose.
            else -> StoreSingleSearchFragment.newInstance(searchInitialData.copy(startTab = "all", initialSearchValue = "", isBundle = false))
        }
    }

    /**
     * Same startTab rule as getTabQuery: the flag passes through only for the start tab, and every
     * other tab gets false.
     */
    fun isTabFlagSet(tab: String, data: StoreSearchInitialData): Boolean {
        if (tab == data.startTab) {
            return data.isBundle
        }
        return false
    }

    fun getTabQuery(tab: String, data: StoreSearchInitialData): String {
        if (tab == data.startTab) {
            return data.initialSearchValue
        }
        return ""
    }

    override fun getCount(): Int {
        // getItem and getPageTitle index tabs by position, so the count must stay equal to its
        // size.
        return StoreSearchFragment.tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // "all" and any unknown name share the same title.
        val title = when (StoreSearchFragment.tabs[position]) {
            "authorName" -> R.string.search_tab_title_writer
            "tag" -> R.string.search_tab_title_tag
            "publisher" -> R.string.search_tab_title_publisher
            "bookName" -> R.string.search_tab_title_book_name
            // The following options are for fallback purpose.
            "all" -> R.string.search_tab_title_all
            else -> R.string.search_tab_title_all
        }
        return LocalizationHelper.getString(title)
    }

}
