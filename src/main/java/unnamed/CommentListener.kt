package unnamed

/** Receives one page of a book's comments (with the page and the book's comment count), or why it couldn't be loaded. */
interface CommentListener {
    fun onSuccess(comments: List<Comment>?, page: Int, pageSize: Int)

    fun onFailure(resultCode: Int, errorMsg: String?, throwable: Throwable?)
}
