/*
 * Receives a tap on a retry book cell, passing that cell's item.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.TapToRetryBookCellItem

interface ITapToRetryBookCellPresenter {

    fun onClickTapToRetryBookCell(item: TapToRetryBookCellItem)
}
