/*
 * Holds an optional CommentItem and an optional PickedCommentFailure; both default to null.
 */
package unnamed

class SessionHolder(
    val primary: CommentItem? = null,
    val secondary: PickedCommentFailure? = null
)
