/*
 * Represents one subscription offer row. It holds book, subscription and pricing fields and
 * derives discount, issue, price and point-price display strings from them.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SubscribeTheOneAdapterItem(
    var book: Book,
    var subscription: BookSubscription,
    var purchaseCount: Int,
    var itemId: Int,
    var pointAmount: Int,
    var salePrice: Double,
    var originalPrice: Double,
    var amount: Double
) : IBaseAdapterItemWithDiffCallback {
    /**
     * These strings are derived once at construction. Reassigning salePrice, originalPrice,
     * pointAmount or amount later does not refresh them.
     */
    var discountLabel =
        "ประหยัด ${StringResources.formatDecimal(getDiscountPercent(), 2)}%"
    var issueText = pointAmount.toString()
    var priceText = unnamed.priceText(salePrice, 0)
    var theOnePointPrice = StringResources.formatNumber(amount, 0)

    fun getDiscountPercent(): Double {
        // For example, salePrice 80 and originalPrice 100 give 100 - 80 = 20. An originalPrice of
        // 0 makes the Double division yield infinity or NaN rather than throwing.
        return (100 - (100 * salePrice / originalPrice))
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SubscribeTheOneAdapterItem && this.itemId == item.itemId
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is SubscribeTheOneAdapterItem) {
            return true
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.recyclerview_item_subscribe_the_one
    }
}
