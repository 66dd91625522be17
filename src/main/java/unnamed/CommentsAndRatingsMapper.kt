/*
 * Turns server comment records into list view models, splitting each input list into text-comment
 * items and rating-only items while keeping input order. The two functions take different record
 * types. Both format dates through DateFormatter, and both hide a spoiler only when hideSpoil is
 * set and the record is marked as one. The result pairs the two lists in a CommentsAndRatings.
 */
package unnamed

import java.util.ArrayList

object CommentsAndRatingsMapper {

    /**
     * A null comment list yields two empty lists.
     */
    fun toCommentItems(comments: List<Comment>?, hideSpoil: Boolean): CommentsAndRatings {
        val commentItems = ArrayList<CommentItemViewModel>()
        val ratingsItems = ArrayList<RatingOnlyViewModel>()

        // A record with showType 1 becomes a rating-only row; every other value, not just 0,
        // becomes a full comment item.
        comments?.forEach { comment ->
            if (comment.showType == 1) {
                ratingsItems += RatingOnlyViewModel(
                    comment.id,
                    comment.nickname,
                    comment.isMine,
                    DateFormatter.formatDate(comment.edit_date.time),
                    comment.rank,
                    comment.userId,
                    comment.score
                )
            } else {
                // The integer flags liked, spoiler and edited count as true only when they equal
                // 1, so a value of 2 or -1 counts as false.
                val item = CommentItemViewModel(
                    comment.id,
                    comment.author,
                    comment.nickname,
                    comment.userId,
                    DateFormatter.formatDate(comment.edit_date.time),
                    comment.rank,
                    comment.liked == 1,
                    comment.text,
                    comment.likeCount,
                    comment.replyCount,
                    comment.reportCount,
                    comment.plusCount,
                    comment.isMine,
                    comment.spoiler == 1,
                    comment.edited == 1,
                    comment.linkUrl,
                    1,
                    comment.images
                )
                // A spoiler is hidden only when the caller asks for it and the comment is marked
                // as one.
                if (hideSpoil && item.hasSpoiler()) {
                    item.spoilerHidden.set(true)
                }
                commentItems += item
            }

        }

        // Comments come first in the pair and ratings second, so a caller that concatenates them
        // shows all text comments before any rating-only row.
        return CommentsAndRatings(commentItems, ratingsItems)
    }

    /**
     * Makes the same split as toCommentItems, but for TextFormatter records; a null list also
     * yields two empty lists.
     */
    fun toRatingAndCommentItems(
        comments: List<TextFormatter>?,
        hideSpoil: Boolean
    ): CommentsAndRatings {
        val commentItems = ArrayList<CommentItemViewModel>()
        val ratingsItems = ArrayList<RatingOnlyViewModel>()

        comments?.forEach { comment: TextFormatter ->
            val reviewDate = Clock.parseDate(comment.date)
            // An unparsable date falls back to time 0, so it is formatted as the epoch rather than
            // failing.
            val time = if (reviewDate == null) 0L else reviewDate.time

            val timeText = DateFormatter.formatDate(time)

            // Rating-only entries and text reviews are split into separate lists, keeping their
            // input order.
            if (comment.isRatingOnly) {
                ratingsItems += RatingOnlyViewModel.create(
                    comment.commentId,
                    comment.rank,
                    comment.reviewText,
                    comment.userId,
                    timeText
                )
            } else {
                // Here the hidden state is worked out up front and passed to create, rather than
                // being set on the item afterwards.
                commentItems += CommentItemViewModel.create(
                    comment.commentId,
                    comment.reviewText,
                    timeText,
                    comment.rank,
                    comment.nickname,
                    hideSpoil && comment.isSpoil
                )
            }
        }

        return CommentsAndRatings(commentItems, ratingsItems)
    }
}
