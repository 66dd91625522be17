package com.belroto.meb.newfeed.popup

/** The news feed popup's presenter: the feed list's actions, and closing the popup. */
interface INewsFeedPopupPresenter {
    fun onClickCloseButton()
}
