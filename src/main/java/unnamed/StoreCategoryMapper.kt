/*
 * Maps store category groups between domain, UI and adapter models. The adapter models mark which
 * group and categories are selected in the search filter list.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.StoreCategoryModel

fun StoreCategoryGroupModel.toAdapterModel(
        groupSelected: Boolean,
        selectedCategoriesInGroup: List<StoreCategoryModel>
): SearchCategoryGroupItem {
    // A group shows as selected when it is flagged itself or when any of its categories is chosen.
    val hasCategory = groupSelected || selectedCategoriesInGroup.isNotEmpty()
    // The adapter gets fresh copies of each category, so fields set on its items leave the source
    // models untouched.
    return SearchCategoryGroupItem(
            groupId = id,
            name = name,
            categories = categories.map { it.copy() },
            initialSelectedCategories = selectedCategoriesInGroup.map { it.copy() },
            isSelected = hasCategory
    )
}

fun List<StoreCategoryGroupModel>.toAdapterModels(
        allSelected: Boolean,
        selectedGroupId: Int,
        groupSelected: Boolean,
        selectedCategoriesInGroup: List<StoreCategoryModel>
): List<SearchCategoryGroupItem> {
    // The all-categories entry always comes first, with group id 0.
    val allGroup = SearchCategoryGroupItem(
            0,
            LocalizationHelper.getLocalizedString(R.string.search_advance_categories_all),
            isSelected = allSelected
    )
    val groups = map { category ->
        val isGroupSelected = if (allSelected) false else selectedGroupId == category.id && groupSelected
        val selectedInGroup = when {
            allSelected -> listOf()
            selectedGroupId == category.id -> selectedCategoriesInGroup
            else -> listOf()
        }

        category.toAdapterModel(isGroupSelected, selectedInGroup)
    }

    return mutableListOf<SearchCategoryGroupItem>(allGroup).apply {
        addAll(groups)
    }
}

/**
 * Categories go through StoreCategoryModelMapper; id and name pass through unchanged.
 */
fun StoreCategoryGroup.toUiModel(): StoreCategoryGroupModel {
    return StoreCategoryGroupModel(
            id = id,
            name = name,
            categories = StoreCategoryModelMapper.toUiModels(categories)
    )
}

fun List<StoreCategoryGroup>.toUiModels(): List<StoreCategoryGroupModel> {
    return map {
        it.toUiModel()
    }
}
