/*
 * Loads an image from a URL and sets it on the presenter's thumbnail item.
 */
package com.belroto.meb.store.bookdetail

import unnamed.ContextProvider
import unnamed.CoverImageLoader

internal class ImageLoadTask(
    private val imageUrl: String,
    private val loadPage: LoadPageCoroutine,
    private val context: ContextProvider
) {

    suspend fun execute() {
        // A null load result skips setImage, so the thumbnail item is left untouched.
        CoverImageLoader().load(imageUrl)?.let {
            BookDetailPresenterImpl.getThumbnailItemOf(loadPage.presenter).setImage(it)
        }
    }
}
