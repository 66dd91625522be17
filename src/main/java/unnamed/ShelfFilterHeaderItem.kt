/*
 * A stateless header row for a shelf filter list. Any two instances count as the same item with
 * the same content, so list diffing always treats it as unchanged.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class ShelfFilterHeaderItem : IBaseAdapterItemWithDiffCallback {

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is ShelfFilterHeaderItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = true

    override fun getLayoutId(): Int = R.layout.shelf_filter_dialog_header_item
}
