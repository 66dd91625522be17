package unnamed

import java.util.Date

/**
 * One comment of a book as the comment service hands it over: who wrote it, its text and rating,
 * its counts and flags. The flags that come as numbers (liked, spoiler, edited, replyAllowed,
 * editable) are 1 for yes. A showType of 1 is a rating without text.
 */
class Comment(
    val id: String,
    val author: CommentRole,
    val nickname: String,
    val userId: String,
    val edit_date: Date,
    val rank: Int,
    val liked: Int,
    val text: String,
    val likeCount: Int,
    val replyCount: Int,
    val reportCount: Int,
    val plusCount: Int,
    val isMine: Boolean,
    val spoiler: Int,
    val edited: Int,
    val linkUrl: String,
    val images: List<ChoiceItem>,
    val showType: Int = 0,
    val score: Int = 0,
    val token: String = "",
    val helpfulCount: Int = 0,
    val notHelpfulCount: Int = 0,
    val hidden: Boolean = false,
    val replyAllowed: Int = 1,
    val editable: Int = 0,
    val bookName: String = "",
    val replies: List<ChoiceItem> = emptyList()
) {
    // The review screens name the comment's key, its writer's role, name and text this way.
    val key: String get() = id
    val role: CommentRole get() = author
    val userName: String get() = nickname
    val message: String get() = text
}
