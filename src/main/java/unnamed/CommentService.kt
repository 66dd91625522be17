package unnamed

/** The picked comments of a store page, a page at a time. */
object CommentService {
    fun fetchComments(cacheType: String, page: Int, callback: CommentCallback) =
        PickedCommentRepository.loadComments(cacheType, page, callback)
}
