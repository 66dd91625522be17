package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * isCampaignMobile is accepted but not stored.
 */
abstract class PromotionItem constructor(
    val promotion: PromotionBookBenefit,
    isCampaignMobile: Boolean
) : IBaseAdapterItemWithDiffCallback {
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Two promotions count as the same row when their benefit type matches.
        return (item is PromotionItem) && (item.promotion.promotionBenefitType == promotion.promotionBenefitType)
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Always true, so a matched row is never rebound for content changes.
        return true
    }
}
