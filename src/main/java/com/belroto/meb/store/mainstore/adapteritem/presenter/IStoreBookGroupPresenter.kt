/*
 * Receives a tap on a series book cell inside a book group.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.SeriesBookCellItem

interface IStoreBookGroupPresenter {

    fun onClickGroupBookCell(item: SeriesBookCellItem)
}
