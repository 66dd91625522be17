package unnamed

import com.belroto.meb.R

/**
 * A discount benefit (type one) of the book's promotion: the benefit book at its promotion price,
 * struck against the shown original price; greyed when the promotion's quota is full.
 */
class PromotionDiscountViewModel(
    val originalPriceBaht: Double,
    promotion: PromotionBookBenefit,
    val isFull: Boolean,
    isLandscapeMode: Boolean
) : PromotionItem(promotion, isLandscapeMode) {

    /** Width for 2.2 cells in landscape, so a partial next cell shows; -1 (wrap) otherwise. */
    val width: Int = if (isLandscapeMode) StoreLayoutSizes.calcCellWidth(2.2, 0.0).toInt() else -1

    val promotionPriceText: String = StringResources.formatNumber(promotion.promotionPriceBaht, 0)

    val originalPriceText: String = StringResources.formatNumber(originalPriceBaht, 0)

    /** A full promotion is shown dimmed. */
    val isHighlighted: Boolean get() = isFull

    override fun getLayoutId(): Int = R.layout.bookdetail_promotion_discount_item
}
