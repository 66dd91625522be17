/*
 * View-side callbacks for user comments: loading, error codes, comment count, a nullable load-more
 * key and an asynchronous book availability check.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData

interface UserCommentCallback {
    fun showErrorCode(errorCode: Int)

    fun hideLoading()

    fun showLoading()

    fun showCommentCount(commentCount: Int)

    fun onLoadMoreKey(loadMoreKeyData: UserGetUserCommentLoadMoreKeyData?)

    fun checkBookAvailable(book: Book2, callback: (isAvailable: Boolean) -> Unit)
}
