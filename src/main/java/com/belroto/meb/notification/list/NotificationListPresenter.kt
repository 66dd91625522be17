/*
 * Declares the single callback invoked when a notification list item is clicked.
 */
package com.belroto.meb.notification.list

import unnamed.NotificationListItem

interface NotificationListPresenter {
    fun onClickNotification(item: NotificationListItem)
}
