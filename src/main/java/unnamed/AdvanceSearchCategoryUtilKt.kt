/*
 * Maps the advanced-search selection to category ids: empty with no group, every id of the
 * selected group, or only the picked categories.
 */
package unnamed

import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

fun AdvanceSearchCategoryGroupsInitialData.getSelectedCategoryIdList(): List<Int> {
    return if (hasNoSelectedGroup()) {
        emptyList()
    } else if (isSelectedAllCategoriesInGroup) {
        val group = categoryGroups.firstOrNull { it.id == selectedGroupId }
        group?.categories?.map { it.id } ?: emptyList()
    } else {
        selectedCategories.map { it.id }
    }
}
