/*
 * Receives a tap on a suggested category cell, with its group item.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.SuggestCategoryGroupItem

interface IStoreSuggestCategoryGroupPresenter {
    fun onClickSuggestCategoryItemCell(item: SuggestCategoryGroupItem)
}
