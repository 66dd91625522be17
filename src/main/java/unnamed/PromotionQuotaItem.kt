package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A limited promotion: how many orders it allows (lineSpacing), how many are used (pageIndex) and
 * its promotion price (brightnessValue), refreshed from the promotion check.
 */
class PromotionQuotaItem(
    var lineSpacing: Int,
    var pageIndex: Int,
    val isLandscapeMode: Boolean
) : IBaseAdapterItemWithDiffCallback {
    var brightnessValue: Double = 0.0

    override fun getLayoutId(): Int =
        R.layout.bookdetail_promotion_limited_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is PromotionQuotaItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is PromotionQuotaItem && item.lineSpacing == lineSpacing && item.pageIndex == pageIndex &&
            item.brightnessValue == brightnessValue
}
