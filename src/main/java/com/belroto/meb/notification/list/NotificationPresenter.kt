/*
 * Combines list item clicks and tap-to-retry into one presenter contract, adding view detach,
 * initial load, paging, refresh and notification clicks.
 */
package com.belroto.meb.notification.list

import com.belroto.meb.notification.TapToRetryPresenter
import unnamed.ShelfActions

interface NotificationPresenter : NotificationListPresenter, TapToRetryPresenter {
    fun detachView()
    fun loadNotifications()
    fun loadMore()
    fun refresh()
    fun onNotificationClicked(viewModel: ShelfActions)
    override fun onClickTapToRetry()
}
