package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewItemData

/** The reviews of a getBookReview page as the comment list reads them; missing numbers are 0, missing text empty. */
fun List<GetBookReviewItemData>.toReviewComments(): List<TextFormatter> = map {
    TextFormatter(
        commentId = it.row_id ?: 0,
        userId = it.user_id ?: 0,
        nickname = it.firstname.orEmpty(),
        rank = it.rating ?: 0,
        reviewText = it.review_detail.orEmpty(),
        date = it.review_date.orEmpty(),
        isSpoil = it.is_spoiled == 1
    )
}
