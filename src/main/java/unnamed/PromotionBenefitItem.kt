package unnamed

import com.belroto.meb.R

/**
 * A reward benefit (type five) of the book's promotion: the reward's amount and unit, greyed when
 * the promotion's quota is full.
 */
class PromotionBenefitItem(
    promotion: PromotionBookBenefit,
    val isFull: Boolean,
    isLandscapeMode: Boolean
) : PromotionItem(promotion, isLandscapeMode) {

    val rewardText: String =
        "${promotion.rewardAmountToGetFree} ${promotion.rewardUnitToGetFree.orEmpty()}".trim()

    override fun getLayoutId(): Int = R.layout.bookdetail_promotion_free_item
}
