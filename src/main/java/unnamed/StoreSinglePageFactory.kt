package unnamed

import androidx.fragment.app.Fragment

/**
 * Builds the store page that `meb:store_single_page` opens: one store tab type (a campaign's page)
 * under the campaign's name.
 */
object StoreSinglePageFactory {

    fun create(storeType: Int, campaignName: String, campaignId: Int): Fragment =
        StoreMainFragment.newInstance(storeType, campaignName, campaignId)
}
