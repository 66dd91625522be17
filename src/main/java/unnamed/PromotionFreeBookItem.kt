/*
 * Adapter row for a free-book promotion that derives cover URL, name, author, font size and
 * benefit text from promotion.itemToGetFree, using blanks when it is null.
 */
package unnamed

import com.belroto.meb.R

class PromotionFreeBookItem(bookDetail: BookDetail, promotion: PromotionBookBenefit, val enabled: Boolean,
                     showRank: Boolean) : PromotionItem(promotion, showRank) {

    /**
     * Appends "small.gif" to the thumbnail path; a null item or path gives an empty string.
     */
    val thumbnailUrl: String = promotion.itemToGetFree?.getThumbnailPath()?.let { it + "small.gif" } ?: ""
    val bookName: String = promotion.itemToGetFree?.getBookName() ?: ""
    val author: String = promotion.itemToGetFree?.getAuthor() ?: ""
    /**
     * Only an item whose getEnable is exactly false gets h3; a null item or null flag gets h2.
     */
    val fontSize: Float = if (promotion.itemToGetFree?.getEnable() == false) UIUtils.getDimension(R.dimen.app_text_size_h3) else UIUtils.getDimension(R.dimen.app_text_size_h2)
    val benefitText: String
    val promoRank: Int

    init {
        // A disabled item shows the not-enabled text; otherwise the price is formatted with 0
        // decimals, or "" when the item is null.
        benefitText =
                if (promotion.itemToGetFree?.getEnable() == false) ResourceHelper.getString(R.string.book_detail_item_benefit_not_enabled)
                else LocalizationHelper.getLocalizedFormattedString(R.string.book_detail_display_promotion_free_item_price, promotion.itemToGetFree?.let { ResourceHelper.decimalFormat(it.getPriceBaht(), 0) } ?: "")

        // -1 when showRank is false; otherwise a width from GridSpanCalculator truncated to Int.
        promoRank = if (showRank) GridSpanCalculator.calcCellWidth(2.2, 0.0).toInt() else -1
    }

    override fun getLayoutId(): Int {
        return R.layout.bookdetail_promotion_item_item
    }
}
