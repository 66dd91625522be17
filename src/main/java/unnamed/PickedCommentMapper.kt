package unnamed

/**
 * Null avatar becomes an empty string and a null score becomes 0.0, so the view model never
 * receives nulls for them.
 */
fun CommentItem.mapToSeeAllPickedCommentItemViewModel(): SeeAllPickedCommentItemViewModel {
    val viewModel = mapToPickedCommentItemViewModel()
    return SeeAllPickedCommentItemViewModel(
        viewModel,
        rank,
        avatarUrl.orEmpty(),
        joinTags(),
        nickname,
        score ?: 0.0,
        replyCount,
    )
}

/** Turns a book's picked comment into the row shown below the comment box. */
object PickedCommentMapper {
    fun map(result: PickedCommentLoader.Result): PickedCommentItem? = result.comment?.let {
        PickedCommentItem(
            CommentItem(
                commentKey = it.comment_key,
                commentText = it.comment_message,
                userName = it.display_name,
                score = it.user_rating.toDouble(),
                replyCount = it.reply_comment_count
            ).mapToCacheItemViewModel()
        )
    }

    /** A row of the see-all picked comments list. */
    fun mapToCommentItem(item: CommentItem): SeeAllPickedCommentItemViewModel = item.mapToSeeAllPickedCommentItemViewModel()

    /** The picked comment dialog's view model; isPicked shows the rating. */
    fun toPickedCommentDialogViewModel(item: CommentItem, isPicked: Boolean): CommentRatingText =
        item.mapToPickedCommentDialogViewModel(isPicked)
}
