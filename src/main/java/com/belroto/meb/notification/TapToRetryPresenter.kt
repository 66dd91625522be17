package com.belroto.meb.notification

/**
 * Told when the "tap to retry" row of a list is tapped.
 */
interface TapToRetryPresenter {
    fun onClickRecyclerViewItemTapToRetry()
}
