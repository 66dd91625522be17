/*
 * Drives the category screen from a view model built on the initial data. Attach hands that model
 * to the view and shows its items. Item clicks toggle a selection and post a rebuilt search filter
 * on the bus, and the search button posts the tab name.
 */
package com.belroto.meb.search.categories

import unnamed.AdvanceSearchCategoriesView
import unnamed.AdvanceSearchCategoriesViewModel
import unnamed.SearchCategoryAdapterItem
import unnamed.TabItem
import unnamed.postBus

class AdvanceSearchCategoriesPresenterImpl(initialData: AdvanceSearchCategoriesInitialData) : AdvanceSearchCategoriesPresenter
{

    private var view: AdvanceSearchCategoriesView? = null
    private val state = AdvanceSearchCategoriesViewModel(initialData)

    override fun detach()
    {
        this.view = null
    }

    override fun attach(view: AdvanceSearchCategoriesView)
    {
        this.view = view

        this.view?.setPresenter(this.state)

        this.view?.updateItems(this.state.items)

        this.state.selectDefaultIfNone()
    }


    /**
     * User clicked on one of the search category item.
     *
     * @param listItem: Adapter item of search category that user selected or de-selected.
     */
    override fun onClickSearchCategoryItem(listItem: SearchCategoryAdapterItem)
    {
        this.state.toggleItem(listItem)
        // A filter is posted after every toggle, so bus listeners see each change rather than only
        // the final set.
        postBus(this.state.buildSearchFilter())
    }

    override fun onClickBack()
    {
        this.view?.showLoading()
    }

    override fun onClickSearchButton()
    {
        postBus(TabItem(this.state.initialData.tabName))

        this.view?.showLoading()
    }
}
