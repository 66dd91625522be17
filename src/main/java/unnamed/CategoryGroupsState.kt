/*
 * Keeps the group models of one category tab and turns the active one into a CategoryTabState. The
 * models are built from the initial data. Category events meant for other tabs are dropped, and
 * updateSelection moves the selected flag between groups. The list must never be empty, because
 * lastGroup is the fallback when no group is selected.
 */
package unnamed

import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

class CategoryGroupsState(val initialData: AdvanceSearchCategoryGroupsInitialData)  {
    /**
     * Built once from the initial selection; applyEvent and updateSelection change these models in
     * place afterwards.
     */
    private val categoryGroups = initialData.categoryGroups.toAdapterModels(
        initialData.hasNoSelectedGroup(),
        initialData.selectedGroupId,
        initialData.isSelectedAllCategoriesInGroup,
        initialData.selectedCategories
    ) .toMutableList()

    fun buildState(): CategoryTabState {
        // The first selected group wins; with none selected the last group is used, and an empty
        // list makes last() throw NoSuchElementException.
        val activeGroup = categoryGroups.firstOrNull {
            it.isSelected
        } ?: lastGroup

        // An all-categories group always reports selected categories as true, whatever its own
        // flag holds.
        return CategoryTabState(
            activeGroup.isAllGroup,
            activeGroup.groupId,
            if (activeGroup.isAllGroup) true else activeGroup.hasSelectedCategories,
            initialData.tabName,
            activeGroup.selectedCategories.get() ?: listOf()
        )
    }

    fun applyEvent(event : AdvanceSearchCategoryEvent){
        if (event.tabName != initialData.tabName){
            return
        }
        // Only the first group with the event's id is updated; an unknown id leaves every group
        // unchanged.
        categoryGroups.firstOrNull{
            it.groupId == event.groupId
        }?.apply{
            setSelectedCategories(event.selectedCategories)
        }
    }

    fun reset() {
    }

    /**
     * The new models get the selection from initialData, not the selections applied by events
     * since, so those are not carried over.
     */
    fun replaceGroups(categoryGroups: List<StoreCategoryGroupModel>) {
        this.categoryGroups.clear()
        this.categoryGroups.addAll(
            categoryGroups.toAdapterModels(
                initialData.hasNoSelectedGroup(),
                initialData.selectedGroupId,
                initialData.isSelectedAllCategoriesInGroup,
                initialData.selectedCategories
            )
        )
    }

    /**
     * Groups sharing the item's id are selected and all others deselected; an id matching no group
     * leaves every group deselected.
     */
    fun updateSelection(item: SearchCategoryGroupItem) {
        categoryGroups.forEach {
            if (it.groupId == item.groupId) {
                it.select()
            } else {
                it.deselect()
            }
        }
    }

    /**
     * Read-only view of the same mutable list, not a copy.
     */
    val groups get() = this.categoryGroups as List<SearchCategoryGroupItem>

    val lastGroup: SearchCategoryGroupItem
        get() = categoryGroups.last()
}
