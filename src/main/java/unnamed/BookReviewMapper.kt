/*
 * Converts web service review items into TextFormatter models, one per item and in the same order,
 * and fills any missing field with a default.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewItemData

fun List<GetBookReviewItemData>.toReviewComments(): List<TextFormatter> = toBookReviews(this)

private fun toBookReviews(jArray: List<GetBookReviewItemData>): List<TextFormatter> {
    return jArray.map {
        // A review counts as spoiled only when is_spoiled() returns exactly 1; 0, 2 or any other
        // value is not spoiled.
        val spoiled = it.is_spoiled()==1
        val model = TextFormatter(
            it.row_id ?: 0,
            it.user_id ?: 0,
            it.firstname ?: "",
            it.rating ?: 0,
            it.review_detail ?: "",
            it.review_date ?: "",
            spoiled
        )
        model
    }
}
