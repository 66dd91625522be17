package unnamed

import android.app.Activity

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface NewsFeedView : NotificationActionHandler {
	fun clearViewState()
	fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>)
	fun showTapToRetry()
	fun showEmptyItem()
	fun hideLoading()
	fun closeView()
	// Navigation after the host activity changed goes through the new one
	fun updateActivity(activity: Activity) {}
}
