/*
 * Shows a swipe-refreshable, scrolling list of notifications and maps each notification action to
 * a navigation call. onCreateView wires the binding, a MyShelfListViewModel and a
 * NotificationPresenterImpl together. The view model's result field pushes item lists into the
 * adapter, while the two scroll listeners and the swipe listener ask the presenter for more data.
 * The fragment implements ShelfActions and is passed to the presenter through
 * onNotificationClicked. Screen tracking runs on creation and on each resume, but only while the
 * fragment is user-visible.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.notification.list.NotificationPresenter
import com.belroto.meb.notification.list.NotificationPresenterImpl
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class NotificationListFragment : Fragment(), ShelfActions {

    /**
     * Set at the end of onCreateView. Until then, the scroll listeners' presenter calls do
     * nothing.
     */
    private var presenter: NotificationPresenter? = null
    private var adapter: BindableRecyclerViewAdapter? = null
    private var binding: ListBaseBinding? = null

    private val scrollUpListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Starts at -1, so an upward scroll that begins already at the top does not trigger a
            // load.
            private var previousFirstPosition = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy >= 0) return
                // Assumes a LinearLayoutManager. Any other layout manager makes this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // Fires once when the top item comes back into view from further down. For
                // example, a previous first position of 3 with a new one of 0 loads, and the next
                // upward scroll (previous 0) does not.
                if (firstPosition == 0 && previousFirstPosition > 0) {
                    presenter?.loadNotifications()
                }
                previousFirstPosition = firstPosition
            }
        }

    private val scrollDownListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            private var previousLastPosition = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Zero dy is still processed, so layout passes also update previousLastPosition.
                if (dy < 0) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
                if (adapter == null) return
                // For 20 items the threshold is 12. With fewer than 8 items it is negative and the
                // check below can never pass.
                val threshold = adapter.itemCount - 1 - 7 // seven items before the last one
                // Triggers only when crossing the threshold from below. For example, a previous
                // last position of 10 and a new one of 13 refreshes, while 12 to 13 does not.
                if (previousLastPosition + 1 <= threshold && lastPosition >= threshold) {
                    presenter?.refresh()
                }
                previousLastPosition = lastPosition
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_list, container, false)
        val viewModel = MyShelfListViewModel(LocalizationHelper.DEFAULT_ERROR_CODE)
        val presenter = NotificationPresenterImpl(viewModel)
        adapter = BindableRecyclerViewAdapter(presenter = presenter)
        binding?.let { binding ->
            binding.presenter = presenter
            binding.viewModel = viewModel
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addOnScrollListener(scrollUpListener)
            binding.recyclerView.addOnScrollListener(scrollDownListener)
            // 200 dp converted to pixels, for example 400 px at density 2.0.
            binding.swipeRefresh.setDistanceToTriggerSync((200 * resources.displayMetrics.density).toInt())
            // The swipe goes to the presenter stored in the binding, not to the fragment field.
            binding.swipeRefresh.setOnRefreshListener(RefreshListener(binding))
        }

        viewModel.resultLiveData.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                @Suppress("UNCHECKED_CAST")
                val result = (sender as ObservableField<Pair<Boolean, List<IBaseAdapterItemViewModel>>>).get() ?: return
                adapter?.updateItems(result.second, forceUpdate = result.first)
            }
        })

        this.presenter = presenter
        // Passes this fragment, as its ShelfActions, to the presenter.
        this.presenter?.onNotificationClicked(this)
        trackNotificationScreen()
        return binding?.root
    }

    override fun onDestroyView() {
        // Detached before super so the presenter stops reaching into the view as it is torn down.
        presenter?.detachView()
        super.onDestroyView()
    }

    private fun trackNotificationScreen() {
        // Called from both onCreateView and onResume. The screen and section event are sent only
        // when userVisibleHint is true.
        userVisibleHint.runIfTrue {
            AnalyticsTracker.trackScreen(this, "Notification")
            AnalyticsTracker.trackEvent(
                context,
                AnalyticsEvent.StoreSectionEvent(AnalyticsEvent.StoreSectionEvent.SectionType.NotificationSectionType),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        trackNotificationScreen()
    }

    override fun setEditMode(isEditMode: Boolean) {
        // Entering edit mode animates to the top, while leaving jumps there instantly. Nothing
        // happens without a binding.
        binding?.recyclerView?.let { recyclerView ->
            if(isEditMode) recyclerView.smoothScrollToPosition(0)
            else recyclerView.scrollToPosition(0)
        }

    }

    override fun onGoToBook(item: NotificationListItem, actionData: NotificationActionData.ActionType.GoToBook) {
        val data = BookDetailFragmentData.create(actionData.bookId)
        navigateToBookDetail(BookDetailArgs.from(data))
    }

    override fun onGoToAuthor(item: NotificationListItem, actionData: NotificationActionData.ActionType.GoToAuthor) {
        val initialData = StoreSearchInitialData("authorName", actionData.authorName, false, true)
        navigateToSearchPage(initialData)
    }

    override fun onGoToPublisher(item: NotificationListItem, data: NotificationActionData.ActionType.GoToPublisher) {
        // Publisher pages opened from a notification are always filtered to books.
        navigateToPublisherPage(publisherName = data.publisherName, publisherId = data.publisherId, enabled = false, contentType = TypeFilter.BOOK)
    }

    override fun onGoToSeries(item: NotificationListItem, actionData: NotificationActionData.ActionType.GoToSeries) {
        navigateToSeriesPage(seriesName = actionData.seriesName, seriesId = actionData.seriesId, showAll = false)
    }

    override fun onGoToCategory(item: NotificationListItem, actionData: NotificationActionData.ActionType.GoToCategory) {
        navigateToCacheCategoryPage(
            actionData.categoryName,
            CacheValue(actionData.categoryId.toString()), PageCache.CATEGORY_ID, enabled = false)

    }

    override fun onGoToComment(item: NotificationListItem, data: NotificationActionData.ActionType.GoToComment) {
        // Same target as onGoToBook, with the comment order added.
        val bookDetailData = BookDetailFragmentData.create(data.bookId, data.commentOrder)
        navigateToBookDetail(BookDetailArgs.from(bookDetailData))
    }

    override fun onGoToList(item: NotificationListItem, data: NotificationActionData.ActionType.GoToList) {
        navigateToListPage(data.listName, data.listId)
    }

    override fun onGoToReplyComment(item: NotificationListItem, data: NotificationActionData.ActionType.GoToReplyComment) {
        val commentOrder = data.commentOrder
        val replyCommentOrder = data.replyCommentOrder
        val bookId = data.bookId
        val bookName = data.bookName
        // Bundles the book, the comment and the reply position for the full review page.
        navigateToFullReviewPage(FullReviewInitialData(bookId, bookName, commentOrder, replyCommentOrder))
    }

    override fun onOpenWebView(item: NotificationListItem, data: NotificationActionData.ActionType.OpenWebView) {
        try {
            // A meb url requiring a token keeps its url and gets a token query. A meb url without
            // a token gets default params and no token. Any other url passes unchanged with no
            // token.
            val url = if (isMebUrl(data.url) && data.isRequireToken) data.url else if (isMebUrl(data.url)) data.url.appendDefaultParams() else data.url
            val tokenUrl = if (isMebUrl(data.url) && data.isRequireToken) {
                UrlUtils.buildTokenQuery()
            } else if (isMebUrl(data.url)) {
                null
            } else {
                null
            }
            navigateToWebViewWithUrl(item.title, url, tokenUrl)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onOpenExternalBrowser(item: NotificationListItem, data: NotificationActionData.ActionType.OpenExternalBrowser) {
        try {
            navigateToExternalBrowser(data.url)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Kept as a separate class so it reaches the presenter through the binding passed in.
     */
    class RefreshListener(private val binding: ListBaseBinding) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            binding.presenter?.loadMore()
        }
    }

    /**
     * Stops the swipe spinner. The swipe listener starts loading but never clears the spinner
     * itself.
     */
    override fun onRefresh() {
        binding?.swipeRefresh?.setRefreshing(false)
    }
}

/**
 * Delegates to the UrlUtils extension, which is only reachable inside its scope.
 */
private fun isMebUrl(url: String): Boolean = with(UrlUtils) { url.isMebUrl() }

private fun String.appendDefaultParams(): String = with(UrlUtils) { appendUrlWithDefaultData() }

/**
 * Inline, so the block runs in place with no lambda object.
 */
private inline fun Boolean.runIfTrue(block: () -> Unit) {
    if (this) block()
}
