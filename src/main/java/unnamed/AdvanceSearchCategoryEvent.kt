package unnamed

import com.belroto.meb.search.StoreCategoryModel

/**
 * Posted when the categories picked inside one group of a search tab change.
 */
class AdvanceSearchCategoryEvent(
    val groupId: Int,
    val isSelectedAllCategories: Boolean,
    val tabName: String,
    val selectedCategories: List<StoreCategoryModel>
)
