/*
 * Flattens a comment into the rating-text model used by the picked-comment dialog.
 */
package unnamed

/**
 * Map to - [CommentRatingText]
 */
fun CommentItem.mapToPickedCommentDialogViewModel(isPicked: Boolean): CommentRatingText {
    val pickedCommentItemViewModel = this.mapToPickedCommentItemViewModel()
    val rank = this.rank
    // Nulls get defaults: an empty avatar, 0 replies and a 0.0 score. Rank and nickname pass
    // through unchanged.
    val avatarUrl = this.avatarUrl ?: ""
    val nickname = this.nickname
    val tag = this.joinTags()
    val replyCount = this.replyCount ?: 0
    val score = this.score ?: 0.0
    return CommentRatingText(
            pickedCommentItemViewModel,
            isPicked,
            rank,
            avatarUrl,
            nickname,
            tag,
            score,
            replyCount
    )
}
