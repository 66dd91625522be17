package unnamed

/** Who a comment's writer is to the reader, and what the reader may do with the writer's reply. */
object CommentUserFactory {

    /** The reader's own comment is OWNER, the book's publisher's is PUBLISHER, anyone else's DEFAULT. */
    @JvmStatic
    fun create(commenterId: Int, currentUserId: Int, publisherId: Int): CommentRole = when (commenterId) {
        currentUserId -> CommentRole.OWNER
        publisherId -> CommentRole.PUBLISHER
        else -> CommentRole.DEFAULT
    }

    /** The menu a row of this writer offers (see CommentRepository.buildPermissions). */
    @JvmStatic
    fun resolveBadge(isReply: Boolean, role: CommentRole): List<ChoiceItem> =
        CommentRepository.buildPermissions(isReply, role)
}
