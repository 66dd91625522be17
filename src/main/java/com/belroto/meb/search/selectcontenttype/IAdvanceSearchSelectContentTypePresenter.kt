/*
 * Callbacks the content-type picker raises: choosing a type, going back, and pressing the search
 * button.
 */
package com.belroto.meb.search.selectcontenttype

import unnamed.AdvanceSearchContentTypeItem
import unnamed.AdvanceSearchTab

interface IAdvanceSearchSelectContentTypePresenter {
    fun selectContentType(itemViewModel: AdvanceSearchContentTypeItem)
    fun onClickBack(viewModel: AdvanceSearchTab)
    fun onClickSearchButton(viewModel: AdvanceSearchTab)
}
