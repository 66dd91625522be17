package com.belroto.meb.store.bookdetail

/** The "load more" page at the end of the detail pager: its close button. */
interface BookDetailLoadMoreFragmentPresenter {
    fun onClickCloseButton()
}
