/*
 * Loads the cover image at the book detail's thumbnail path and, if one is returned, sets it as
 * the presenter thumbnail item's thumbnail.
 */
package com.belroto.meb.store.bookdetail

import unnamed.BookDetail
import unnamed.CoverImageLoader

internal class ThumbnailLoader(
    private val loadPage: LoadPageCoroutine,
    private val bookDetail: BookDetail
) {
    suspend fun execute() {
        CoverImageLoader().load(bookDetail.thumbnailPath)?.let {
            BookDetailPresenterImpl.getThumbnailItemOf(loadPage.presenter).setThumbnail(it)
        }
    }
}
