package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** The book page's comment mapper names a rating-only row this way. */
typealias RatingOnlyViewModel = RatingOnlyItem

/**
 * A row for a reader who gave the book a rating (stars) without writing a comment: who, when and
 * how many stars.
 */
class RatingOnlyItem(
    val commentId: String?,
    val token: String?,
    val isMine: Boolean,
    val date: String,
    val rating: Int,
    val nickname: String?,
    val userId: Int
) : IBaseAdapterItemWithDiffCallback {

    override fun getLayoutId(): Int = R.layout.recyclerview_item_rating_only_comment

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is RatingOnlyItem && item.commentId == commentId && item.userId == userId

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is RatingOnlyItem && item.rating == rating && item.date == date && item.nickname == nickname

    companion object {
        /** A rating row of a review that has no comment key yet (the id is the review's number). */
        @JvmStatic
        fun create(commentId: Int, rating: Int, nickname: String?, userId: Int, date: String): RatingOnlyItem =
            RatingOnlyItem(commentId.toString(), null, false, date, rating, nickname, userId)
    }
}
