/*
 * Shows the given news feed items in a centered, full-width bottom sheet with no title or close
 * icon. One anonymous object acts as both the NewsFeedView for a NewsFeedPresenterImpl and the
 * NotificationActionHandler. It forwards every navigation action to a NotificationActionNavigator
 * bound to the current activity. The list-state callbacks do nothing, while closeView dismisses
 * the sheet. The items and presenter are handed to the sheet together, the optional
 * dismissListener is attached, and the sheet is shown on the activity's supportFragmentManager.
 */
package com.belroto.meb.view.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AppCompatActivity
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.newfeed.NewsFeedPresenterImpl
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BookBottomSheet
import unnamed.DismissListener
import unnamed.NewsFeedView
import unnamed.NotificationActionHandler
import unnamed.NotificationActionNavigator

fun AppCompatActivity.showNewsFeedDialog(newsFeeds: List<NewsFeedAdapterItem>,
                                         dismissListener: DismissListener?) {
    // This stays null until it is built below. The view object captures this variable so that
    // closeView can dismiss the sheet once it exists.
    var bs: BookBottomSheet? = null
    val actionView = NotificationActionNavigator()
    // Navigation starts from the activity that opened the sheet; updateActivity can rebind it to
    // another activity later.
    actionView.activity = this

    val nfView = object : NewsFeedView, NotificationActionHandler {

        // These callbacks are empty because the items are passed straight to the sheet through
        // setItems. Refreshes, empty and retry states, and loading have no visible effect here.
        override fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>) {
        }

        override fun showEmptyItem() {
        }

        override fun showTapToRetry() {
        }

        override fun clearViewState() {
        }

        override fun hideLoading() {
        }

        override fun closeView() {
            bs?.dismiss()
        }

        override fun updateActivity(activity: Activity) {
            actionView.activity = activity
        }

        override fun goToAuthor(data: NotificationActionData.ActionType.GoToAuthor) {
            actionView.goToAuthor(data)
        }

        override fun goToBook(data: NotificationActionData.ActionType.GoToBook) {
            actionView.goToBook(data)
        }

        override fun goToCategory(data: NotificationActionData.ActionType.GoToCategory) {
            actionView.goToCategory(data)
        }

        override fun goToComment(data: NotificationActionData.ActionType.GoToComment) {
            actionView.goToComment(data)
        }

        override fun goToList(data: NotificationActionData.ActionType.GoToList) {
            actionView.goToList(data)
        }

        override fun goToPublisher(data: NotificationActionData.ActionType.GoToPublisher) {
            actionView.goToPublisher(data)
        }

        override fun goToReplyComment(data: NotificationActionData.ActionType.GoToReplyComment) {
            actionView.goToReplyComment(data)
        }

        override fun goToSeries(data: NotificationActionData.ActionType.GoToSeries) {
            actionView.goToSeries(data)
        }

        override fun openExternalBrowser(data: NotificationActionData.ActionType.OpenExternalBrowser) {
            actionView.openExternalBrowser(data)
        }

        override fun openWebView(title: String, data: NotificationActionData.ActionType.OpenWebView) {
            actionView.openWebView(title, data)
        }

    }
    // The presenter only receives this view here. It reaches the sheet as displayNewsfeedPresenter
    // in setItems below.
    val nfPresenter = NewsFeedPresenterImpl().apply {
        setView(nfView)
    }

    bs = BookBottomSheet
        .Builder()
        .apply {
            gravity(Gravity.CENTER)
            hideCloseIcon()
            // The sheet is as wide as its parent and as tall as its content.
            size(MATCH_PARENT, WRAP_CONTENT)
            setData(layoutId = R.layout.recyclerview_item_newsfeed)
            hideTitle()
        }
        .build()
    bs.setItems(items = newsFeeds, displayNewsfeedPresenter = nfPresenter)
    bs.setDismissListener(dismissListener = dismissListener)
    bs.showNow(this.supportFragmentManager, "")
}
