/*
 * A placeholder list row for book details that are still loading: any two of these count as the
 * same item with unchanged contents, and it inflates a dedicated loading layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookDetailLoadingItem : BaseLoadingAdapterItem() {
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BookDetailLoadingItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.bookdetail_loading
}
