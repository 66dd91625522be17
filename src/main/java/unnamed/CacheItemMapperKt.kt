/*
 * Turns a CommentItem into a CacheItemViewModel, with its tags joined into the name, a missing
 * avatar becoming empty text and a missing score becoming 0.0.
 */
package unnamed

fun CommentItem.mapToCacheItemViewModel(isTagStyle: Boolean = false): CacheItemViewModel {
    return CacheItemViewModel(
        isTagStyle = isTagStyle,
        rank = this.rank,
        imageUrl = this.avatarUrl.orEmpty(),
        name = this.joinTags(),
        description = this.nickname,
        score = this.score ?: 0.0,
        replyCount = replyCount,
        commentKey = commentKey,
        userName = userName,
        contentPreview = commentText,
        position = position
    )
}
