/*
 * Contract between the contact screen's tab view and its presenter, covering tab state, icon
 * clicks and notification deletion.
 */
package com.belroto.meb.notification

import unnamed.BookListView

interface ContactRootPresenter {
    fun refreshTabState()
    fun attachView(view: BookListView?)
    fun onClickConfirmDeleteNotification()
    fun onClickSettingIcon()
    fun onClickTrashIcon()
    fun onPageSelected(position: Int)
}
