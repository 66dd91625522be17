/*
 * Immutable event for one advanced-search group: its tab, all-selected flag and chosen categories.
 */
package unnamed

import com.belroto.meb.search.StoreCategoryModel

data class OnSelectedAdvanceSearchCategoryEvent(
        val groupId: Int,
        val isAllSelected: Boolean,
        val tabName: String,
        val selectedCategories: List<StoreCategoryModel>
)
