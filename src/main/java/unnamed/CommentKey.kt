package unnamed

/**
 * Model class for Comment Key.
 */
class CommentKey(val commentKey: String)
