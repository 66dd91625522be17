/*
 * Keeps the checked state of one category group's items for the advanced search screen and turns
 * it into a search event. The items are mapped once at construction. toggleItem and
 * selectDefaultIfNone set their selected fields, and buildSearchFilter reads them back. The first
 * item is handled apart from the rest: checking any other item clears it.
 */
package unnamed

import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData

class AdvanceSearchCategoriesViewModel(val initialData: AdvanceSearchCategoriesInitialData) {
    val categoryName: String? = initialData.groupModel.name
    val items: List<SearchCategoryAdapterItem> =
            StoreCategoryModelMapper.toAdapterModels(initialData.groupModel.categories,
                    initialData.isSelectedAllCategoriesInGroup,
                    initialData.selectedCategories)

    /**
     * An all-category item that is already checked stays checked, because only the unchecked case
     * is handled for it.
     */
    fun toggleItem(item: SearchCategoryAdapterItem) {
        if (!item.isAllCategory) {
            if (!item.isChecked) {
                firstItem.selected.set(false)
                item.selected.set(true)
            } else {
                item.selected.set(false)
                if (!items.any { it.isChecked }) {
                    firstItem.selected.set(true)
                }
            }
        } else {
            if (!item.isChecked) {
                items.forEach { it.selected.set(false) }
                item.selected.set(true)
            }
        }
    }

    fun selectDefaultIfNone() {
        if (!items.any { it.isChecked }) {
            firstItem.selected.set(true)
        }
    }

    fun buildSearchFilter(): AdvanceSearchCategoryEvent {
        val isSelectedAllCategories = firstItem.isChecked

        val selectedItems = items.filter { it.isChecked && !it.isAllCategory }
        val storeCategories = selectedItems.convertModels()

        return AdvanceSearchCategoryEvent(
                initialData.groupModel.id,
                isSelectedAllCategories,
                initialData.tabName,
                storeCategories
        )
    }

    /**
     * items.first() throws on an empty list, and each method above can reach this getter.
     */
    val firstItem: SearchCategoryAdapterItem
        get() = items.first()
}
