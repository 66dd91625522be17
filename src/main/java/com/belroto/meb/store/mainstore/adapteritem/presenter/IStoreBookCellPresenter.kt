/*
 * Handles book cell taps and ignoring a book at a list index, on top of buy-book callbacks.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import com.belroto.meb.store.buybook.IBuyBookPresenter
import unnamed.BookCellItem
import unnamed.BookListItem

interface IStoreBookCellPresenter: IBuyBookPresenter {

    fun onClickBookCell(item: BookListItem)

    fun onClickIgnoreBook(item: BookCellItem, index:Int)

    /**
     * Book cells stay enabled unless an implementation overrides this.
     */
    override fun isBookCellEnabled(): Boolean = true
}
