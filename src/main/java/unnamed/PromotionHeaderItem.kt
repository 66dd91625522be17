/*
 * Header row of a book's promotion list. Both texts are fixed when the row is built and are empty
 * when the book has no promotion.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.IBookDetailPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** The title row above a book's promotion items: the promotion's name and end date. */
class PromotionHeaderItem(val bookDetail: BookDetail, val presenter: IBookDetailPresenter) :
    IBaseAdapterItemWithDiffCallback {

    val promotionName: String = bookDetail.promotionBook?.promotionName.orEmpty()

    /**
     * Formatted as dd-MM-yyyy; a missing promotion or end date gives an empty string.
     */
    val endDateText: String = bookDetail.promotionBook?.effectiveEndDate
        ?.let { DateFormatter.format(it, "dd-MM-yyyy") }.orEmpty()

    override fun getLayoutId(): Int = R.layout.bookdetail_promotion_header

    /**
     * Any two headers count as the same item, so a diff only compares their contents, and those
     * differ only when the name or date text changes.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is PromotionHeaderItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is PromotionHeaderItem && item.promotionName == promotionName && item.endDateText == endDateText
}
