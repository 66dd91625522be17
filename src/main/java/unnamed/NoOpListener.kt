/*
 * Implements CommentResultListener by ignoring every comment result and every failure, for callers
 * that need a listener but no reaction.
 */
package unnamed

object NoOpListener : CommentResultListener {
    override fun onCommentResult(commentKey: String,
                           sequence: Int,
                           errorCode: Int,
                           message: String,
                           isSpoiler: Boolean) {
    }

    override fun onFailure(errorCode: Int, failureDescription: String, error: Throwable?) {
    }
}
