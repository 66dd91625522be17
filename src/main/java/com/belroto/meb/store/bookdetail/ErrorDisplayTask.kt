package com.belroto.meb.store.bookdetail

import unnamed.ErrorOrBookDetail

internal class ErrorDisplayTask(
    private val loadPage: LoadPageCoroutine,
    private val errorOrBookDetail: ErrorOrBookDetail,
    private val errorMessage: String
) {
    suspend fun execute() {
        // No error means no failure was reported, so the empty state is shown instead of the
        // message.
        if (errorOrBookDetail.error == null) {
            BookDetailPresenterImpl
                .getViewModelOf(loadPage.presenter)
                .showEmpty()
        } else {
            BookDetailPresenterImpl
                .getViewModelOf(loadPage.presenter)
                .showError(errorMessage)
        }
    }
}
