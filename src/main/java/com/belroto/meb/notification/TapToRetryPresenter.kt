package com.belroto.meb.notification

/**
 * Told when the "tap to retry" row of a list is tapped.
 */
interface TapToRetryPresenter {
    fun onClickRecyclerViewItemTapToRetry()

    /** The retry button of a whole page (not a list row) was tapped. */
    fun onClickTapToRetry() {}

    /** The page's close button was tapped (the see-all picked comments page). */
    fun onClickCloseButton() {}
}
