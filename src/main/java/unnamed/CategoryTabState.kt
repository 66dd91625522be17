/*
 * Immutable holder of one category tab's flags, position, name and selected categories.
 */
package unnamed

import com.belroto.meb.search.StoreCategoryModel

class CategoryTabState(
    val isEnabled: Boolean,
    val position: Int,
    val isChecked: Boolean,
    val tabName: String,
    val selectedCategories: List<StoreCategoryModel>,
)
