/*
 * Holds one review or comment row with its book, chapter and author data, using hand-written
 * equals, hashCode and toString in place of a data class. Four fields are var (commentMessage,
 * thumbsUp, thumbsDown, replyCommentCount), so they can be updated in place. ebookId and
 * largeThumbnailUrl are derived from the constructor strings.
 */
package unnamed

import java.util.Date

/**
 * Both timestamps are kept as the strings they were built with, and no field is validated or
 * converted on construction.
 */
class ReviewItem(
    val titleGuid: String,
    val titleEditionGuid: String,
    val chapterGuid: String,
    val titleCommentOrder: Int,
    val readawriteCommentOrder: Int,
    val mebCommentOrder: Int,
    val externalCommentOrder: Int,
    val chapterCommentOrder: Int,
    var commentMessage: String,
    val createMicroTimeFloat: String,
    val editMicroTimeFloat: String,
    val displayName: String,
    val userRating: Int,
    var thumbsUp: Int,
    var thumbsDown: Int,
    val isRatingOnly: Boolean,
    val ipAddress: String,
    val commentEdition: Int,
    val deleteReason: String,
    val deleted: Int,
    val userIdCommenter: Int,
    val userIdOwner: String,
    val actionType: String,
    val actorType: String,
    val commentKey: String,
    var replyCommentCount: Int,
    val titleEditionType: String,
    val titleEditionTypeName: String,
    val userVoteType: Int,
    val isCommentHidden: Boolean,
    val chapterTitle: String,
    val chapterSubtitle: String,
    val isStickerOnly: Boolean,
    val titleName: String,
    val titleThumbnailPath: String,
    val bookThumbnailPath: String
) {
    /**
     * String.replace removes every "ebook_", not only a leading one: "ebook_12345" becomes
     * "12345", and a guid without it is returned unchanged.
     */
    val ebookId = titleEditionGuid.replace("ebook_", "")

    // Large cover image URL, with the current hour as query string
    val largeThumbnailUrl: String get() {
        // Date().hours is the local hour from 0 to 23, so a path ending in "covers/" at 14:05
        // gives "covers/large.gif?14", and the text changes once an hour.
        return bookThumbnailPath + "large.gif?" + Date().hours
    }

    /**
     * All 36 constructor fields are compared, including the four var ones, so editing
     * commentMessage or a count makes the item unequal to its earlier copy; ebookId is left out
     * because it follows from titleEditionGuid.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewItem) return false

        return titleGuid == other.titleGuid &&
                titleEditionGuid == other.titleEditionGuid &&
                chapterGuid == other.chapterGuid &&
                titleCommentOrder == other.titleCommentOrder &&
                readawriteCommentOrder == other.readawriteCommentOrder &&
                mebCommentOrder == other.mebCommentOrder &&
                externalCommentOrder == other.externalCommentOrder &&
                chapterCommentOrder == other.chapterCommentOrder &&
                commentMessage == other.commentMessage &&
                createMicroTimeFloat == other.createMicroTimeFloat &&
                editMicroTimeFloat == other.editMicroTimeFloat &&
                displayName == other.displayName &&
                userRating == other.userRating &&
                thumbsUp == other.thumbsUp &&
                thumbsDown == other.thumbsDown &&
                isRatingOnly == other.isRatingOnly &&
                ipAddress == other.ipAddress &&
                commentEdition == other.commentEdition &&
                deleteReason == other.deleteReason &&
                deleted == other.deleted &&
                userIdCommenter == other.userIdCommenter &&
                userIdOwner == other.userIdOwner &&
                actionType == other.actionType &&
                actorType == other.actorType &&
                commentKey == other.commentKey &&
                replyCommentCount == other.replyCommentCount &&
                titleEditionType == other.titleEditionType &&
                titleEditionTypeName == other.titleEditionTypeName &&
                userVoteType == other.userVoteType &&
                isCommentHidden == other.isCommentHidden &&
                chapterTitle == other.chapterTitle &&
                chapterSubtitle == other.chapterSubtitle &&
                isStickerOnly == other.isStickerOnly &&
                titleName == other.titleName &&
                titleThumbnailPath == other.titleThumbnailPath &&
                bookThumbnailPath == other.bookThumbnailPath
    }

    /**
     * Uses the same fields as equals, in constructor order, with Int arithmetic that wraps on
     * overflow. With just two strings the result would be 31 * h(titleGuid) + h(titleEditionGuid).
     * A field added to equals must be added here too, or equal items could hash differently.
     */
    override fun hashCode(): Int {
        var result = titleGuid.hashCode()
        result = 31 * result + titleEditionGuid.hashCode()
        result = 31 * result + chapterGuid.hashCode()
        // Int fields enter the sum as their own values, without a hashCode call.
        result = 31 * result + titleCommentOrder
        result = 31 * result + readawriteCommentOrder
        result = 31 * result + mebCommentOrder
        result = 31 * result + externalCommentOrder
        result = 31 * result + chapterCommentOrder
        result = 31 * result + commentMessage.hashCode()
        result = 31 * result + createMicroTimeFloat.hashCode()
        result = 31 * result + editMicroTimeFloat.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + userRating
        result = 31 * result + thumbsUp
        result = 31 * result + thumbsDown
        // Booleans count as 1 for true and 0 for false, as are isCommentHidden and isStickerOnly
        // below.
        result = 31 * result + if (isRatingOnly) 1 else 0
        result = 31 * result + ipAddress.hashCode()
        result = 31 * result + commentEdition
        result = 31 * result + deleteReason.hashCode()
        result = 31 * result + deleted
        result = 31 * result + userIdCommenter
        result = 31 * result + userIdOwner.hashCode()
        result = 31 * result + actionType.hashCode()
        result = 31 * result + actorType.hashCode()
        result = 31 * result + commentKey.hashCode()
        // replyCommentCount is a var, so changing it while the item sits in a hash-based set or
        // map key leaves it in the wrong bucket.
        result = 31 * result + replyCommentCount
        result = 31 * result + titleEditionType.hashCode()
        result = 31 * result + titleEditionTypeName.hashCode()
        result = 31 * result + userVoteType
        result = 31 * result + if (isCommentHidden) 1 else 0
        result = 31 * result + chapterTitle.hashCode()
        result = 31 * result + chapterSubtitle.hashCode()
        result = 31 * result + if (isStickerOnly) 1 else 0
        result = 31 * result + titleName.hashCode()
        result = 31 * result + titleThumbnailPath.hashCode()
        result = 31 * result + bookThumbnailPath.hashCode()
        return result
    }

    /**
     * Prints every constructor field under a snake_case label, behind the prefix "Review(", which
     * differs from the class name; comment text and ipAddress appear in full.
     */
    override fun toString(): String {
        return "Review(title_guid=$titleGuid, " +
                "title_edition_guid=$titleEditionGuid, " +
                "chapter_guid=$chapterGuid, " +
                "title_comment_order=$titleCommentOrder, " +
                "readawrite_comment_order=$readawriteCommentOrder, " +
                "meb_comment_order=$mebCommentOrder, " +
                "external_comment_order=$externalCommentOrder, " +
                "chapter_comment_order=$chapterCommentOrder, " +
                "comment_message=$commentMessage, " +
                "create_micro_time_float=$createMicroTimeFloat, " +
                "edit_micro_time_float=$editMicroTimeFloat, " +
                "display_name=$displayName, " +
                "user_rating=$userRating, " +
                "thumbs_up=$thumbsUp, " +
                "thumbs_down=$thumbsDown, " +
                "is_rating_only=$isRatingOnly, " +
                "ip_address=$ipAddress, " +
                "comment_edition=$commentEdition, " +
                "delete_reason=$deleteReason, " +
                "deleted=$deleted, " +
                "user_id_commenter=$userIdCommenter, " +
                "user_id_owner=$userIdOwner, " +
                "action_type=$actionType, " +
                "actor_type=$actorType, " +
                "comment_key=$commentKey, " +
                "reply_comment_count=$replyCommentCount, " +
                "title_edition_type=$titleEditionType, " +
                "title_edition_type_name=$titleEditionTypeName, " +
                "user_vote_type=$userVoteType, " +
                "is_comment_hidden=$isCommentHidden, " +
                "chapter_title=$chapterTitle, " +
                "chapter_subtitle=$chapterSubtitle, " +
                "is_sticker_only=$isStickerOnly, " +
                "title_name=$titleName, " +
                "title_thumbnail_path=$titleThumbnailPath, " +
                "book_thumbnail_path=$bookThumbnailPath)"
    }
}
