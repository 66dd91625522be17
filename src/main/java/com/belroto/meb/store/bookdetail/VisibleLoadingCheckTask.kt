package com.belroto.meb.store.bookdetail

import kotlin.jvm.internal.Ref
import unnamed.BookDetailLoadingItem

internal class VisibleLoadingCheckTask(
    private val loadPage: LoadPageCoroutine,
    private val isLoadingItemVisible: Ref.BooleanRef
) {
    suspend fun execute() {
        // Checks only the last visible row (the loading row ends the list); a position outside the
        // list counts as not loading.
        BookDetailPresenterImpl.getBookDetailView(loadPage.presenter).getLastVisibleItemPosition().let {

            // The result is written into the shared ref so the caller can read it after this
            // suspends.
            isLoadingItemVisible.element = BookDetailPresenterImpl.getViewModelOf(
                loadPage.presenter
            ).itemList.getOrNull(it) is BookDetailLoadingItem

            BookDetailPresenterImpl.logPresenterMessage(
                loadPage.presenter,
                "isLoadingItemVisibleOnScreen = ${isLoadingItemVisible.element}"
            )
        }
    }
}
