/*
 * Wraps a BuffetPlan as a list item. It builds price, redeem and duration labels lazily in Thai or
 * English from isThaiFont, and picks one of two layouts by hasTheOnePoint.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BuffetItem(
    val item: BuffetPlan,
    private val hasTheOnePoint: Boolean,
    private val isThaiFont: Boolean
) : IBaseAdapterItemWithDiffCallback {

    /**
     * With hasTheOnePoint the label is the price only, otherwise duration and price. For example,
     * duration 30 and priceBaht 99.9 give "30 days : 99 Baht", since toInt drops the fraction.
     */
    @get:JvmName("getBuyCashText") val priceText: String by lazy {
        if (hasTheOnePoint) {
            if (isThaiFont) "${item.priceBaht.toInt()} บาท" else "${item.priceBaht.toInt()} Baht"
        } else {
            if (isThaiFont) "${item.duration} วัน : ${item.priceBaht.toInt()} บาท" else "${item.duration} days : ${item.priceBaht.toInt()} Baht"
        }
    }

    /**
     * Empty when hasTheOnePoint is false, matching the layout without points.
     */
    @get:JvmName("getOnePointText") val redeemPriceText: String by lazy {
        if (hasTheOnePoint) {
            if (isThaiFont) "${item.theOneRedeemPrice.toInt()} คะแนน" else "${item.theOneRedeemPrice.toInt()} Points"
        } else {
            ""
        }
    }

    @get:JvmName("getTitle") val durationText: String by lazy {
        if (isThaiFont) "${item.duration} วัน" else "${item.duration} days"
    }

    override fun getLayoutId(): Int {
        return if (hasTheOnePoint) {
            R.layout.recyclerview_buffet_button_with_the_one_point
        } else {
            R.layout.recycleview_buffet_button
        }
    }

    /**
     * Identity is the pair of price and redeem labels, so two plans with equal labels count as the
     * same item.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BuffetItem &&
                // Compare relevant display properties instead of the item
                this.priceText == item.priceText &&
                this.redeemPriceText == item.redeemPriceText
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BuffetItem
    }
}
