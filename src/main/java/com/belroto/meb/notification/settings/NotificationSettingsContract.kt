/*
 * Groups the settings presenter contract: view attach and detach, item clicks and retry, on top of
 * the inherited ViewActions callbacks.
 */
package com.belroto.meb.notification.settings

import unnamed.ListItemViewModel
import unnamed.NotificationSettingsView
import unnamed.ViewActions

interface NotificationSettingsContract {

    interface NotificationSettingsPresenter : ViewActions {
        fun detachView()
        fun onClickItem(item: ListItemViewModel)
        fun onClickTapToRetry()
        fun attachView(view: NotificationSettingsView)
    }
}
