package com.belroto.meb.store.bookdetail

/**
 * The book detail page's error view: retry, or close the page.
 */
interface BookDetailTapToRetryFragmentPresenter {
    fun onClickTapToRetry()
    fun onClickCloseButton()
}
