package unnamed

/** The picked-comment page callback under the name the cache list's presenter takes it by. */
typealias CommentCallback = CommentsCallback
