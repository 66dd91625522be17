/*
 * Converts store category models into search adapter rows and to and from SearchCategory, and
 * compares category selections. Adapter rows get their selected state from the "all" flag and from
 * id matches against the chosen categories.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.search.StoreCategoryModel

object StoreCategoryModelMapper {

    fun toAdapterModels(
        categories: List<StoreCategoryModel>,
        allSelected: Boolean,
        selectedCategories: List<StoreCategoryModel>
    ): List<SearchCategoryAdapterItem> {
        // The "all" row uses id 0 and is inserted at index 0, so a list of n categories yields n +
        // 1 rows.
        val allItem = SearchCategoryAdapterItem(
            name = LocalizationHelper.getLocalizedString(R.string.search_advance_categories_all),
            id = 0,
            initialSelected = allSelected
        )

        val listItems = categories.map {
            toAdapterModel(it, allSelected, selectedCategories)
        }.toMutableList().apply {
            add(0, allItem)
        }

        return listItems
    }


    fun toAdapterModel(
        category: StoreCategoryModel,
        allSelected: Boolean,
        selectedCategories: List<StoreCategoryModel>
    ): SearchCategoryAdapterItem {
        // Choosing "all" clears every single row. Matching is by id only, so a selected model
        // whose name differs still counts.
        val selected = allSelected.not() && selectedCategories.any { it.id == category.id }
        return SearchCategoryAdapterItem(
            name = category.name,
            id = category.id,
            initialSelected = selected
        )
    }

    /**
     * The lists must hold the same ids in the same order: [1, 2] against [2, 1] gives false, and
     * two empty lists give true.
     */
    fun areSameCategories(categoriesA: List<StoreCategoryModel>, categoriesB: List<StoreCategoryModel>): Boolean {
        return if (categoriesA.size != categoriesB.size) {
            false
        } else {
            categoriesA.forEachIndexed { index, selected ->
                if (categoriesB[index].id != selected.id) {
                    return false
                }
            }
            true
        }
    }


    fun toUiModels(categories: List<SearchCategory>) = categories.map {
        toUiModel(it)
    }

    fun toBusinessModels(categories: List<StoreCategoryModel>) = categories.map {
        toBusinessModel(it)
    }


    fun toUiModel(category: SearchCategory) = StoreCategoryModel(category.id, category.name)

    /**
     * Only id and name carry over; every other SearchCategory field gets a fixed default.
     */
    fun toBusinessModel(category: StoreCategoryModel) = SearchCategory(
        category.id,
        category.name,
        false,
        0,
        "",
        0,
        emptyList()
    )

}
