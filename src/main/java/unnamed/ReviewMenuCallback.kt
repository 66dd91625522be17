package unnamed

/** Told how the comment dialog opened from a review list ended. */
interface ReviewMenuCallback : CommentResultListener

/** A new review written for a book of the "should review" list. */
interface ReviewCallback : ReviewMenuCallback {
    fun onSubmit(commentKey: String, likes: Int, reviewScore: Int, message: String, spoiler: Boolean)

    override fun onCommentResult(commentKey: String, commentId: Int, rating: Int, message: String, result: Boolean) =
        onSubmit(commentKey, commentId, rating, message, result)
}

/** An existing review edited (or deleted) from its menu. */
interface MoreMenuCallback : ReviewMenuCallback {
    fun onEdited(commentId: String?, bookId: Int, rating: Int, message: String?, deleted: Boolean)

    override fun onCommentResult(commentKey: String, commentId: Int, rating: Int, message: String, result: Boolean) =
        onEdited(commentKey, commentId, rating, message, result)
}
