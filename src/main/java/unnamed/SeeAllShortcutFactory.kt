package unnamed

import androidx.fragment.app.Fragment

/**
 * Builds the "see all shortcuts" page (store:seeallshortcut) from its route's segments.
 */
object SeeAllShortcutFactory {
    fun create(
        pageName: String,
        categoryGroupId: CategoryGroupId,
        categoryId: Int?,
        isChild: Boolean,
        sortPageId: Int,
        sortable: Boolean,
        campaignId: Int?
    ): Fragment = SeeAllShortcutFragment.newInstance(pageName, categoryGroupId, categoryId, isChild, sortPageId, sortable, campaignId)
}
