/*
 * Supplies the fragments and tab titles for a pager of up to three tabs, shown or hidden by
 * feature flags. The tabTitles strings act as keys: a position is first turned into its key.
 * getItem and getPageTitle both switch on that key, so each tab keeps its own fragment and label
 * whichever tabs are hidden.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import com.belroto.meb.myreview.review.ReviewFragment

class ReviewPagerAdapter(fragmentManager: FragmentManager) : PagerFragmentAdapter(fragmentManager) {

    // Tab keys: following, wishlist, review
    private val tabTitles = listOfNotNull(
        "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e15\u0e34\u0e14\u0e15\u0e32\u0e21",
        if (!FeatureFlags.instance.isGroupTwoAlt()) "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e32\u0e01\u0e44\u0e14\u0e49" else null,
        if (FeatureFlags.instance.isAskPlan()) "\u0e23\u0e35\u0e27\u0e34\u0e27" else null
    )

    /**
     * If isGroupTwoAlt and isAskPlan are both true, the list holds the first and third keys, so
     * position 1 yields ReviewFragment. A key that matches no branch gets the following-tab
     * fragment.
     */
    override fun getItem(position: Int): Fragment {
        return when (tabTitles[position]) {
            "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e15\u0e34\u0e14\u0e15\u0e32\u0e21" -> StoreCacheCategoryFragment.newInstance(FeatureFlags.instance.isGroupTwo())
            "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e32\u0e01\u0e44\u0e14\u0e49" -> StoreCacheCategoryFragment.newWishlistInstance()
            "\u0e23\u0e35\u0e27\u0e34\u0e27" -> ReviewFragment()
            else -> StoreCacheCategoryFragment.newInstance(FeatureFlags.instance.isGroupTwo())
        }
    }

    /**
     * The count follows the filtered list: one to three pages, and the first key is always
     * present.
     */
    override fun getCount(): Int = tabTitles.size

    /**
     * Visible labels come from localized resources, not from the key strings; an unmatched key
     * shows the follow label.
     */
    override fun getPageTitle(position: Int): CharSequence = when (tabTitles[position]) {
        "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e15\u0e34\u0e14\u0e15\u0e32\u0e21" -> LocalizationHelper.getString(R.string.follow_tablabel)
        "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e32\u0e01\u0e44\u0e14\u0e49" -> LocalizationHelper.getString(R.string.wishlist_tablabel)
        "\u0e23\u0e35\u0e27\u0e34\u0e27" -> LocalizationHelper.getString(R.string.review_tab_label)
        else -> LocalizationHelper.getString(R.string.follow_tablabel)
    }
}
