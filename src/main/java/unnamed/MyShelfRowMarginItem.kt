/*
 * Adapter item for a spacer row on the shelf. Diffing treats two margin items as the same item
 * when their spacing matches, and their contents always count as equal, so a matched item is never
 * reported as changed.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class MyShelfRowMarginItem(
    val spacing: Int,
    viewType: Int
) : BaseViewTypedItem(viewType) {

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyShelfRowMarginItem && item.spacing == spacing
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyShelfRowMarginItem
    }

    override fun getLayoutId(): Int = R.layout.recycler_view_item_my_shelf_row_margin_list
}
