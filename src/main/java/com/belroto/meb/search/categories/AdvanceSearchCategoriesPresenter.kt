/*
 * Declares what a category screen presenter must handle: view attach and detach, back, search and
 * item clicks.
 */
package com.belroto.meb.search.categories

import unnamed.AdvanceSearchCategoriesView
import unnamed.SearchCategoryAdapterItem

interface AdvanceSearchCategoriesPresenter
{
    fun attach(view: AdvanceSearchCategoriesView)
    fun detach()
    fun onClickBack()
    fun onClickSearchButton()
    fun onClickSearchCategoryItem(listItem: SearchCategoryAdapterItem)
}
