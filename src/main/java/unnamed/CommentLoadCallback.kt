package unnamed

/**
 * Told when a comment fetch ends: the comments the server sent (the asked-for one first), the total
 * count and the page or order asked for; or the status code, text and error of a failure.
 */
abstract class CommentLoadCallback {
    abstract fun onLoaded(items: List<Comment?>?, totalItemCount: Int, page: Int)

    abstract fun onFailure(code: Int, message: String?, e: Throwable?)
}
