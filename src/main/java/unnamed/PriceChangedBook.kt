package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A cart book whose promotion ended, so its price changed: one numbered line of the dialog that
 * lists them, e.g. "1. Book name".
 */
class PriceChangedBook(val index: Int, val bookName: String?) : TextItem {

    override fun getText(): String = "$index. ${bookName.orEmpty()}"

    override fun getLayoutId(): Int = R.layout.recyclerview_item_promotion_ended

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is PriceChangedBook && item.index == index

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is PriceChangedBook && item.bookName == bookName
}
