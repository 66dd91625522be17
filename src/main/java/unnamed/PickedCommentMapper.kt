package unnamed

/**
 * Null avatar becomes an empty string and a null score becomes 0.0, so the view model never
 * receives nulls for them.
 */
fun CommentItem.mapToSeeAllPickedCommentItemViewModel(): BookItem2 {
    val viewModel = mapToPickedCommentItemViewModel()
    return BookItem2(
        viewModel,
        rank,
        avatarUrl.orEmpty(),
        joinTags(),
        nickname,
        score ?: 0.0,
        replyCount,
    )
}
