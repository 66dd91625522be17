/*
 * Maps one picked comment from the web service into a CommentItem. It parses the book id out of
 * the edition guid and uses that id to ask the image URL provider for a small page image. It also
 * derives an average score from the rating total and count.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.comment.model.PickedCommentData

fun PickedCommentData.toCommentItem(): CommentItem {
    // Strips "ebook_" and parses the rest, so "ebook_123" gives 123. A missing or non-numeric guid
    // gives null, which also leaves imageUrl null.
    val bookId = title_edition_guid?.replace("ebook_", "")?.toIntOrNull()
    val titleEditionImageUrl = bookId?.let {
        ServiceLocator.imageUrlProvider.getPageUrl(
            bookId,
            "small",
            thumbnail_edition?.toIntOrNull() ?: 1
        )
    }
    val ratingCount = title_edition_rating_count?.toIntOrNull() ?: 0
    // The average is total divided by count: a total of 9 over 2 ratings gives 4.5. A count of
    // zero or an unparsable count gives 0.0. An unparsable total gives null even when the count is
    // positive.
    val rating = if (ratingCount > 0)
        title_edition_rating_total_score?.toIntOrNull()?.toDouble()?.div(ratingCount)
    else 0.0
    // Missing text falls back to "" and missing counts to 0. isSpoil is set only when is_spoiled
    // == 1, and the comment stays visible unless deleted == 1.
    return CommentItem(
        id = comment_key ?: "",
        comment = comment_message ?: "",
        commentRank = user_rating ?: 0,
        isSpoil = is_spoiled == 1,
        isVisible = deleted != 1,
        deleteReason = delete_reason,
        likeCount = thumbs_up ?: 0,
        dislikeCount = thumbs_down ?: 0,
        userName = user_id_commenter,
        profileName = display_name,
        bookId = bookId,
        bookTitle = title_edition_name,
        imageUrl = titleEditionImageUrl,
        authorName = author_name_list,
        score = rating,
        ratingCountTotal = ratingCount
    )
}
