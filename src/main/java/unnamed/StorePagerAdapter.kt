/*
 * Builds the store screen's pager tabs and fragments from the configured store code. The tabs list
 * is recomputed on every read, and getCount, getPageTitle and createFragment all index into it.
 * Because of this, the positions stay consistent only while the buffet list and the configuration
 * stay unchanged.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.mainstore.NewStoreTotalTabFragment

/**
 * 書店タブアダプタ
 */


class StorePagerAdapter(fragmentManager: FragmentManager,
                        private val storeKey: String?,
                        private val campaignId: Int): PagerFragmentAdapter(fragmentManager) {
    /**
     * Maps the tab at this position to its fragment. Every tab type except BUFFET and ALL,
     * including CAMPAIGN_PAGE, falls to the default total-tab fragment.
     */
    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        return when(tab) {
            StoreTabType.BUFFET ->
                StoreBuffetFragment.newInstance(tabs[position].pageNameStringId, storeKey)
            // Only under store code "TRI" does the ALL tab become a cached category page using
            // PageCache.ALL and the book type filter.
            StoreTabType.ALL -> if(AppConfig.storeCode == "TRI") {
                StoreCacheCategoryFragment.newInstance(
                        StoreCacheType.NEW_ENTRY,
                        CacheValue.code148,
                        PageCache.ALL,
                        false,
                        rankingPeriod = null,
                        rankingCategory = null,
                        contentType = TypeFilter.BOOK
                )
            } else {
                NewStoreTotalTabFragment.newInstance(tabs[position].pageNameStringId, storeKey, campaignId = campaignId)
            }
            else -> NewStoreTotalTabFragment.newInstance(tabs[position].pageNameStringId, storeKey, campaignId = campaignId)
        }
    }

    /**
     * Under "NIP" and "CUB", takeUnless yields null when the buffet list is empty, and
     * listOfNotNull drops the buffet tab. The default list always includes it.
     */
    val tabs
        get() = when(AppConfig.storeCode) {
            "NIP" -> listOfNotNull(StoreTabType.ALL,
                    StoreTabType.NIP_BOOK,
                    StoreTabType.NIP_MAGAZINE,
                    StoreTabType.NIP_ROMANCE_NOVEL,
                    StoreTabType.CARTOON,
                    StoreTabType.BUFFET.takeUnless { ServiceLocator.buffetManager.buffetList.isEmpty() }
            )
            "CUB" -> listOfNotNull(StoreTabType.ALL,
                    StoreTabType.CU_BOOK,
                    StoreTabType.CU_LITERATURE,
                    StoreTabType.BUFFET.takeUnless { ServiceLocator.buffetManager.buffetList.isEmpty() })
            "OLB" -> listOfNotNull(StoreTabType.BUFFET)
            "AMC" -> listOfNotNull(StoreTabType.BUFFET)

            else ->
                if(campaignId > 0)
                    // A positive campaignId replaces all default tabs with a single campaign tab.
                    // Zero or negative ids get the standard list.
                    listOf(StoreTabType.CAMPAIGN_PAGE)
                else
                    listOfNotNull(StoreTabType.ALL,
                            StoreTabType.NOVEL,
                            StoreTabType.CARTOON,
                            StoreTabType.OTHER,
                            StoreTabType.AUDIO,
                            StoreTabType.BUFFET)
        }

    /**
     * Recomputes tabs on each call, so the count follows the current buffet list.
     */
    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence? {
        // The title is resolved from the tab's string resource id.
        return tabs[position].pageNameStringId.getString()
    }
}
