package com.belroto.meb.store.pickedcomment.viewmodel

/**
 * Told when the "tap to retry" row of the picked comments is tapped.
 */
interface IPickedCommentTapToRetryPresenter {
    fun onClickPickedCommentTapToRetry()
}
