/*
 * Adapter row for a book subscription offer. It builds one text for the saving percentage and one
 * for the issue count with the paid price, and it matches rows by bookId for list diffing.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SubscriptionItemViewModel(val book : Book2, val subscription : BookSubscription, val bookRowId : Int, val bookId : Int, val issueCount : Int, val paidPrice:Double, val listPrice:Double
) : IBaseAdapterItemWithDiffCallback {

    val progressText = "ประหยัด ${StringResources.formatDecimal(discountPercent(), 2)}%"
    val detailText = "${issueCount.toString()} ฉบับ ${paidPrice.toString()} บาท"



    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is SubscriptionItemViewModel)
            return true
        return false
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is SubscriptionItemViewModel)
            return item.bookId == bookId
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.recycleview_subscribe
    }

    /**
     * Returns the saving as a percentage of listPrice; for example paidPrice 80 and listPrice 100
     * give 100 − 8000/100 = 20.
     */
    fun discountPercent(): Double {
        val oldPrice:Double = 100.0
        val newPrice = paidPrice * oldPrice
        val percent = newPrice / listPrice
        return  (oldPrice - percent)
    }

}
