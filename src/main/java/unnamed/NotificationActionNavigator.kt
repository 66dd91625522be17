/*
 * Turns each notification action type into a navigation call on the held activity. Every handler
 * builds its screen's initial data from the action payload and calls an Activity navigation
 * extension. While activity is null, each handler does nothing, so the owner has to assign it
 * before actions arrive. Only the two URL handlers catch exceptions.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.webview.model.WebViewPageInitialData

class NotificationActionNavigator : NotificationActionHandler {
    /**
     * Must be set by the owner and cleared when the activity goes away; all navigation is skipped
     * while it is null.
     */
    var activity: Activity? = null

    override fun goToAuthor(data: NotificationActionData.ActionType.GoToAuthor) {
        // Opens the search page keyed on "authorName" with the author's name as the value, passing
        // the flags false and true in that order.
        val searchData = StoreSearchInitialData(
                "authorName",
                data.authorName,
                false,
                true
        )
        activity?.let { it.navigateToSearchPage(searchData) }
    }

    override fun goToBook(data: NotificationActionData.ActionType.GoToBook) {
        activity?.let {
            it.navigateToBookDetail(BookDetailArgs.forBookId(data.bookId))
        }
    }

    override fun goToCategory(data: NotificationActionData.ActionType.GoToCategory) {
        // The numeric category id is stringified into a CacheValue and looked up under
        // PageCache.CATEGORY_ID, while the separate categoryId argument stays null and showAll is
        // false.
        activity?.let { it.navigateToCacheCategoryPage(
                data.categoryName,
                CacheValue(data.categoryId.toString()),
                PageCache.CATEGORY_ID,
                categoryId = null,
                showAll = false
        ) }
    }

    override fun goToComment(data: NotificationActionData.ActionType.GoToComment) {
        // The comment order travels inside the fragment data, so the book detail screen receives
        // both the book and the comment in one args object.
        val detailData = BookDetailFragmentData.create(data.bookId, data.commentOrder)
        val args = BookDetailArgs.fromFragmentData(detailData)
        activity?.let{ it.navigateToBookDetail(args) }
    }

    override fun goToList(data: NotificationActionData.ActionType.GoToList) {
        activity?.let { it.navigateToListPage(data.listName, data.listId) }
    }

    override fun goToPublisher(data: NotificationActionData.ActionType.GoToPublisher) {
        activity?.let {
            // The publisher page always opens filtered to books, whatever the notification
            // carries.
            it.navigateToPublisherPage(data.publisherName, data.publisherId, false, contentType = TypeFilter.BOOK)
        }
    }

    override fun goToReplyComment(data: NotificationActionData.ActionType.GoToReplyComment) {
        val commentId = data.commentOrder
        val replyCommentOrder = data.replyCommentOrder
        val bookId = data.bookId
        val bookName = data.bookName
        // The payload's comment order is passed in the comment-id position, alongside the reply
        // order, book id and name.
        val fullReviewInitialData = FullReviewInitialData(bookId, bookName, commentId, replyCommentOrder)

        activity?.let {
            it.navigateToFullReviewPage(fullReviewInitialData)
        }
    }

    override fun goToSeries(data: NotificationActionData.ActionType.GoToSeries) {
        activity?.let { it.navigateToSeriesPage(data.seriesName, data.seriesId, false) }
    }

    override fun openExternalBrowser(data: NotificationActionData.ActionType.OpenExternalBrowser) {
        // An ActivityNotFoundException from opening the URL is only printed, so the notification
        // flow continues. Any other exception still propagates.
        try {
            activity?.let {
                it.navigateToExternalBrowser(data.url)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * The page title comes from the caller rather than from the action data, and the token
     * requirement comes from the payload.
     */
    override fun openWebView(title: String, data: NotificationActionData.ActionType.OpenWebView) {
        try {
            activity?.let {
                it.navigateToWebViewActivityNew(
                        WebViewPageInitialData.create(
                                data.url,
                                requireToken = data.isRequireToken,
                                pageTitle = title
                        )
                )
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
