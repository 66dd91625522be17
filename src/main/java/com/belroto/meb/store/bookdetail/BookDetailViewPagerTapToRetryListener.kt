package com.belroto.meb.store.bookdetail

/**
 * Tapped retry on the book detail pager's failed page: the list behind the pager loads again.
 */
interface BookDetailViewPagerTapToRetryListener {
    fun onClickBookDetailViewPagerTapToRetry()
}
