/*
 * Contract for a view that reports whether it is attached, refreshes, shows an advance-search item
 * and opens group or content-type selection.
 */
package unnamed

import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

interface SettingView {
    fun isAttached(): Boolean
    fun refresh()
    fun showItem(item: AdvanceSearchViewModel)
    fun openAdvanceSearchCategoryGroups(initialData: AdvanceSearchCategoryGroupsInitialData)
    fun selectContentType(tabName: String, contentType: TypeFilter)
}
