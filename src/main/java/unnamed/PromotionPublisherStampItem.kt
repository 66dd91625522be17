/*
 * Promotion item for a publisher stamp that exposes the free-reward amount and a label.
 */
package unnamed

import com.belroto.meb.R

class PromotionPublisherStampItem(
    val bookDetail: BookDetail,
    promotion: PromotionBookBenefit,
    hasFullSpanMode: Boolean
) : PromotionItem(promotion, hasFullSpanMode) {
    /**
     * In full-span mode the width is what calcCellWidth gives for 2.2 and 0.0; otherwise it is -1.
     */
    val itemWidth: Int = if (hasFullSpanMode) StoreLayoutSizes.calcCellWidth(2.2, 0.0).toInt() else -1

    val amount: String = promotion.rewardAmountToGetFree.toString()

    /**
     * Example: an amount of 10 with unit "stamps" gives the localized prefix, then "10 stamps".
     */
    val label: String = "${UIUtils.getString(R.string.amount_label)} ${promotion.rewardAmountToGetFree} ${promotion.rewardUnitToGetFree}"

    init {
        promotion.stampExpireDate?.let {
            DateFormatter.format(it, "dd-MM-yyyy")
        }
        StringResources.formatNumber(promotion.promotionPriceBaht, 0)
    }

    override fun getLayoutId(): Int = R.layout.bookdetail_promotion_publisher_stamp_item
}
