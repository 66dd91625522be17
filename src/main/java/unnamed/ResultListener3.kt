/*
 * Callback for loaded comment items with their total count, or for a failure with its code, type
 * and cause.
 */
package unnamed

interface ResultListener3 {
    fun onItemsLoaded(quotes: List<CommentItem>, totalCount: Int)

    fun onFailure(code: Int, type: String, failReason: Throwable)

    companion object
}
