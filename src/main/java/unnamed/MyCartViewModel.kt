package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The cart footer's show-all/hide row under the stamp rows. A tap hands !isExpanded() to the
 * presenter, which rebuilds the footer: (true) follows the first five rows, (false) the full list.
 */
class MyCartViewModel(private val expanded: Boolean) : IBaseAdapterItemWithDiffCallback {
    fun isExpanded(): Boolean = expanded

    fun getSeeAllLabel(): String =
        StringResources.getString(if (expanded) R.string.see_all_label else R.string.hide_label)

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is MyCartViewModel

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is MyCartViewModel && item.expanded == expanded

    override fun getLayoutId(): Int = R.layout.mycart_show_hide_textview_adapteritem
}
