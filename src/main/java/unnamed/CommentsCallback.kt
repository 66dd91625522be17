package unnamed

/** One page of picked comments, or why it couldn't be had (the server's status code and text). */
interface CommentsCallback {
    fun onSuccess(items: List<CommentItem>, totalPages: Int)

    fun onFailure(statusCode: Int, failureDescription: String, throwable: Throwable?)
}
