package unnamed

/**
 * Posted on the event bus when the user edits one of their comments: its key and new text.
 */
class CommentEditedEvent(val reviewKey: String, val message: String)
