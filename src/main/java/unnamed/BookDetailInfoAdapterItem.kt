/*
 * Adapter row for the book detail info block that uses the bookdetail_detail_item layout. For list
 * diffing, every instance matches every other instance, whatever its visible flag or info.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookDetailInfoAdapterItem(val visible: Boolean, val info: BookDetailAdapterItem) : IBaseAdapterItemWithDiffCallback{
    override fun getLayoutId(): Int = R.layout.bookdetail_detail_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Any other BookDetailInfoAdapterItem counts as the same item, so there is at most one
        // such row to track.
        return item is BookDetailInfoAdapterItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BookDetailInfoAdapterItem
    }

    /**
     * Looked up again on each read, not cached.
     */
    val infoText: String
        get() = DisplayUtils.getString(R.string.info_show_text)
}
