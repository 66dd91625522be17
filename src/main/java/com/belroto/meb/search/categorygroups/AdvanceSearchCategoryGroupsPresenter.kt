/*
 * Declares what a category-group screen presenter must handle: view attach and detach, group
 * clicks, search and back.
 */
package com.belroto.meb.search.categorygroups

import unnamed.AdvanceSearchCategoryGroupsView
import unnamed.SearchCategoryGroupItem

interface AdvanceSearchCategoryGroupsPresenter
{
    fun attach(view: AdvanceSearchCategoryGroupsView)
    fun detach()
    fun onClickCategoryGroup(listItem: SearchCategoryGroupItem)
    fun onClickSearchButton()
    fun onClickBack()
}
