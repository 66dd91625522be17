package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A thin line between a page's header rows and its book rows.
 */
class DividerItem : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int =
        R.layout.item_divider

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is DividerItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is DividerItem
}
