/*
 * Drives the notification settings screen by loading settings through NotificationManager into the
 * shared BookListState and toggling single settings with an optimistic update. attachView must run
 * first, because it stores the view and starts the first load; detachView clears the view, so
 * later callbacks only change state. A click flips the item's selection at once and marks it
 * loading. If the network is missing, the item cannot be converted or the update fails, the
 * previous selection is restored.
 */
package com.belroto.meb.notification.settings

import android.view.View
import com.belroto.meb.util.NetworkUtil
import unnamed.BookListState
import unnamed.ListItemViewModel
import unnamed.LocalizedBanner
import unnamed.NotificationManager
import unnamed.NotificationSettingItem
import unnamed.NotificationSettingsView
import unnamed.PushNotificationSettingItem
import unnamed.SendResult
import unnamed.toBusinessModel
import unnamed.toUiModels

class NotificationSettingsPresenterImpl(private val notificationManager: NotificationManager, private val viewModel: BookListState) : NotificationSettingsContract.NotificationSettingsPresenter {
    private var view: NotificationSettingsView? = null

    override fun bindView(itemView: View) {

    }

    override fun onResume() {

    }

    override fun detachView() {
        this.view = null
    }

    /**
     * On success the UI models replace the state's items and are shown only if a view is attached;
     * on failure the state switches to its empty display.
     */
    fun loadNotifications() {
        notificationManager.loadSettings({ items ->
            val notifications = items.toUiModels()
            viewModel.replaceItems(notifications)
            view?.showItems(viewModel.displayedItems)
        }) { viewModel.showEmpty() }
    }

    override fun refresh() {
        // Does nothing while no view is attached.
        if (this.view != null) {
            this.view!!.refreshView()
        }
    }

    override fun onClickItem(item: ListItemViewModel) {
        val wasActivated = item.isSelected.get()
        val isActivated = !wasActivated
        // Ignores clicks while an update for this item is still pending, so requests for the same
        // item never overlap.
        if (item.isLoading.get()) {
            return
        }

        item.isLoading.set(true)
        item.isSelected.set(isActivated)
        // loadMoreVisible serves as the busy indicator here and is cleared on every exit path
        // below.
        this.viewModel.loadMoreVisible.set(true)

        if (!NetworkUtil.isNetworkAvailable) {
            item.isSelected.set(wasActivated)
            this.viewModel.loadMoreVisible.set(false)
            item.isLoading.set(false)
            this.view?.showMessage("No internet connection. Cannot connect to server")
            return
        } else {
            val items: MutableList<LocalizedBanner>
            if (item is NotificationSettingItem) {
                // Without a footer, the toggle is reverted and the loading flags are cleared.
                val footer = this.viewModel.lastFooter ?: run {
                    item.isSelected.set(wasActivated)
                    this.viewModel.loadMoreVisible.set(false)
                    item.isLoading.set(false)
                    return
                }
                items = item.toBusinessModel(footer).toMutableList()
            } else if (item is PushNotificationSettingItem) {
                // A push setting sends the business models of all displayed items, not only the
                // clicked one.
                items = this.viewModel.displayedItems.toBusinessModel().toMutableList()
            } else {
                items = ArrayList()
            }
            // An unknown item type yields an empty list and returns here, reverting the toggle
            // and clearing the loading flags.
            if (items.isEmpty()) {
                item.isSelected.set(wasActivated)
                this.viewModel.loadMoreVisible.set(false)
                item.isLoading.set(false)
                return
            }
            // The success callback only clears the busy flags, keeping the new selection.
            notificationManager.updateSettings(items, {
                viewModel.loadMoreVisible.set(false)
                item.isLoading.set(false)
            }) { result ->
                if (result == SendResult.NoConnection)
                    view?.showMessage("No internet connection. Cannot connect to server")
                else if (result is SendResult.Failure) {
                    view?.showMessage(result.message)
                }
                // Revert the optimistic toggle
                item.isSelected.set(wasActivated)
                viewModel.loadMoreVisible.set(false)
                item.isLoading.set(false)
            }
        }
    }

    override fun onClickTapToRetry() {
        // Shows the loading state before reloading, so the user sees progress in place of the
        // retry prompt.
        this.viewModel.showLoading()
        loadNotifications()
    }

    override fun attachView(view: NotificationSettingsView) {
        this.view = view
        loadNotifications()
    }
}
