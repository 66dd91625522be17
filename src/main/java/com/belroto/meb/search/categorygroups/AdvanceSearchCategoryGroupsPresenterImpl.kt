/*
 * Drives the category-group screen from state built on the initial data. Attach shows the groups,
 * loads them from the store data source when none were passed in, and subscribes to the bus, and
 * detach reverses that subscription. A group click updates the selection and posts the rebuilt
 * state. Unless the clicked item is the all-categories group, the click also opens the category
 * screen with that group's data. Category changes coming back over the bus update the same state.
 */
package com.belroto.meb.search.categorygroups

import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import unnamed.AdvanceSearchCategoryEvent
import unnamed.AdvanceSearchCategoryGroupsView
import unnamed.BusSubscribe
import unnamed.CategoryGroupsLoadedEvent
import unnamed.CategoryGroupsState
import unnamed.SearchCategoryGroupItem
import unnamed.ServiceLocator
import unnamed.StoreCategoryMapper
import unnamed.TabItem
import unnamed.TabNameHolder
import unnamed.postBus
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class AdvanceSearchCategoryGroupsPresenterImpl(initialData: AdvanceSearchCategoryGroupsInitialData) :
    AdvanceSearchCategoryGroupsPresenter
{
    private var view: AdvanceSearchCategoryGroupsView? = null
    private val state = CategoryGroupsState(initialData)

    override fun attach(view: AdvanceSearchCategoryGroupsView)
    {
        this.view = view

        this.view?.showItems(this.state.groups)

        this.state.reset()

        // we only load category groups if the initial data has an empty list of category groups.

        if (state.initialData.categoryGroups.isEmpty())
        {
            // The callback goes through this presenter's nullable view field, so results that
            // arrive after detach reach no view. An empty lambda is passed as the first argument.
            ServiceLocator.getStoreDataSource().getStoreCategoryGroups({}) { results ->
                state.replaceGroups(StoreCategoryMapper.toUiModelList(results))
                this.view?.showItems(state.groups)
                postBus(CategoryGroupsLoadedEvent())
            }
        }

        // Subscribing happens last, so bus events such as category changes reach this presenter
        // only once attach has run.
        subscribeBus(this)
    }

    override fun detach()
    {
        unsubscribeBus(this)
        this.view = null
    }

    @BusSubscribe
    fun onClickSearchFromCategory(event: TabItem)
    {
        postBus(TabNameHolder(this.state.initialData.tabName))
        this.view?.refresh()
    }

    /**
     * Called when the user clicks a category group.
     *
     * @param listItem: Category group that was clicked.
     */
    override fun onClickCategoryGroup(listItem: SearchCategoryGroupItem)
    {

        this.state.updateSelection(listItem)

        postBus(this.state.buildState())

        // we skip the rest of the process if the item was the "all categories" group.

        if (listItem.isAllGroup) return

        // build initial data for the next screen.

        val tabName = this.state.initialData.tabName
        val groupModel = StoreCategoryGroupModel(listItem.groupId,
            listItem.name,
            listItem.categories.map { it.copy() })
        // The all-selected flag is true when the group has no picked categories, so an empty or
        // null selection is treated as every category in the group.
        val initialData = AdvanceSearchCategoriesInitialData(groupModel,
            listItem.selectedCategories.get().orEmpty(),
            tabName,
            listItem.selectedCategories.get().isNullOrEmpty())
        this.view?.showCategories(initialData)
    }

    override fun onClickSearchButton()
    {
        postBus(TabNameHolder(this.state.initialData.tabName))

        this.view?.refresh()
    }

    override fun onClickBack()
    {
        this.view?.refresh()
    }

    @BusSubscribe
    fun onCategorySelectedChanged(event: AdvanceSearchCategoryEvent)
    {
        this.state.applyEvent(event)

        postBus(this.state.buildState())
    }

}
