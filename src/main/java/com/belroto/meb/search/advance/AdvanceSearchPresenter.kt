/*
 * Defines what the advanced search screen's presenter must do: it is bound to and released from a
 * SettingView and reacts to clicks and to min/max count updates.
 */
package com.belroto.meb.search.advance

import unnamed.SettingView
import unnamed.AdvanceSearchViewModel

interface AdvanceSearchPresenter {

    fun attachView(view: SettingView)

    fun detachView()

    fun onClickBack()

    fun onClickCategory()

    fun onClickContentType()

    fun onClickReset(viewModel: AdvanceSearchViewModel)

    fun setCounts(minValue: Int, maxValue: Int)

    fun onClickSearchButton(tabName: String? = null)

    fun onClickSortByDate()

    fun onClickSortByPrice()
}
