package com.belroto.meb.search.advance

import unnamed.AdvanceSearchView
import unnamed.AdvanceSearchViewModel

/**
 * Every click handler changes or publishes search state. attachView and detachView bound when the
 * view may be called.
 */
interface AdvanceSearchPresenter {

    fun attachView(view: AdvanceSearchView)

    fun detachView()

    fun onClickBack()

    fun onClickCategory()

    fun onClickContentType()

    fun onClickReset(viewModel: AdvanceSearchViewModel)

    fun setCounts(minValue: Int, maxValue: Int)

    /**
     * A null or empty tabName falls back to the tab from the initial data.
     */
    fun onClickSearchButton(tabName: String? = null)

    fun onClickSortByDate()

    fun onClickSortByPrice()
}
