package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface NewsFeedView : NotificationActionHandler {
	fun clearViewState()
	fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>)
	fun showTapToRetry()
	fun showEmptyItem()
	fun hideLoading()
	fun closeView()
}
