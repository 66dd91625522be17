/*
 * Replaces the presenter's view model items with exactly two entries, the presenter state item
 * followed by the thumbnail item, and asks for the change to be notified.
 */
package com.belroto.meb.store.bookdetail

internal class ListRefreshTask(private val loadPage: LoadPageCoroutine) {
    suspend fun execute() {
        BookDetailPresenterImpl
            .getViewModelOf(loadPage.presenter)
            .setItems(
                listOf(
                    BookDetailPresenterImpl.getPresenterStateOf(loadPage.presenter),
                    BookDetailPresenterImpl.getThumbnailItemOf(loadPage.presenter)
                ),
                notifyChanges = true
            )
    }
}
