/*
 * Grid spacer row whose identity is its margin. Any two spacers count as having equal contents, so
 * only a margin change makes the diff treat a spacer as a different item.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class ShelfRowMarginItem(val margin: Int, viewType: Int)
    : BaseViewTypedItem(viewType) {

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is ShelfRowMarginItem && item.margin == margin

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is ShelfRowMarginItem

    override fun getLayoutId() = R.layout.recycler_view_item_my_shelf_row_margin_grid
}
