/*
 * Requests pages of user comments from UserCommentLoader and forwards pages or error states to the
 * ItemActionListener view. The loading flag is set before each request and cleared only inside its
 * success or failure callback, so one request runs at a time.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData

/**
 * Loads the user's review comments page by page and forwards them to the view.
 */
class ReviewPresenter(

    private var _view: ItemActionListener?,
    private val repository: UserCommentLoader

) : UserCommentCallback {

    // throttles to prevent duplicate review pagination triggers
    private var _isLoading: Boolean = false

    fun setLoading(isLoading: Boolean) {
        _isLoading = isLoading
    }

    override fun onLoadMoreKey(userCommentLoadMoreKeyData: UserGetUserCommentLoadMoreKeyData?) {
        // While a request is in flight, further calls return without loading.
        if (_isLoading) {
            return
        }
        setLoading(true)

        // On success the view receives the page twice: once with successOnThisPage, then with the
        // fixed tag userGetShouldReviewBook.
        repository.loadUserComments(

            loadMoreKey = userCommentLoadMoreKeyData,

            onSuccess = { result, successOnThisPage ->
                _view?.onItemSelected(result, successOnThisPage)
                setLoading(false)
                _view?.onItemSelected(result, "userGetShouldReviewBook")
            },

            onFailed = { errorCode, errorDescription, goLoginResult ->

                setLoading(false)

                AppEventBus.post(ReviewLoadingEvent(false))

                if (errorCode == 8) {

                    // no comments found: show an empty page
                    val result = MyReviewBookInfo(

                        ArrayList(),
                        ReviewInfo(

                            count = 0,
                            comment_list = ArrayList(),

                            pagination = Pagination(
                                error = CommentErrorType.NOT_FOUND_COMMENT
                            )
                        )
                    )
                    _view?.onItemSelected(result, "userGetUserComment")

                } else if (errorCode != 9) {

                    // Code 8 gets an empty page carrying NOT_FOUND_COMMENT, code 9 gets no view
                    // update, and any other code asks the view to refresh.
                    _view?.onRefresh()
                }

                if (goLoginResult) {

                    // Regardless of the error code, a true goLoginResult also dismisses the view.
                    _view?.dismiss()
                }
            }
        )
    }

    override fun showCommentCount(count: Int) {
        ServiceLocator.getUserManager().setThemeIndex(count)
    }

    override fun checkBookAvailable(book: Book, onItemDeleted: (Boolean) -> Unit) {
        showCommentCount(book.bookId)
        onItemDeleted(false)
    }

    override fun showErrorCode(errorCode: Int) {
        ServiceLocator.getUserManager().setUserType(errorCode)
    }

    override fun showLoading() {
    }

    /**
     * Drops the view reference, so callbacks from a request still in flight reach no view.
     */
    override fun hideLoading() {
        _view = null
    }
}
