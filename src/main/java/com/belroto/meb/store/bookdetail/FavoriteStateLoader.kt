/*
 * Checks whether the presenter's current book is in the wish list and sets the book info view's
 * checked state to the answer.
 */
package com.belroto.meb.store.bookdetail

import unnamed.ServiceLocator

internal class FavoriteStateLoader(private val loadPage: LoadPageCoroutine) {
    suspend fun execute() {
        val view = BookDetailPresenterImpl.getBookInfoOf(loadPage.presenter)
        val bookService = ServiceLocator.bookService()
        // The wish-list lookup is keyed by the book id taken from the presenter's detail data.
        val bookRowId = BookDetailPresenterImpl.getBookDetailData(
            loadPage.presenter
        ).bookKey.bookId
        val isInWishList: Boolean = bookService.checkBookInWishList(bookRowId)
        // Only the wish-list state changes; the other values keep their defaults
        view.update(checked = isInWishList)
    }
}
