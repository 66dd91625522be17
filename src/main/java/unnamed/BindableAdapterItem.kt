/*
 * Wraps a whole RecyclerView adapter as a single list item with a fixed layout.
 */
package unnamed

import android.content.Context

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BindableAdapterItem(val adapter: BindableRecyclerViewAdapter) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = R.layout.rating_only_recyclerview

    /**
     * The span count is 1 when DisplayUtils.isTablet is true and 2 otherwise.
     */
    fun getSpanCount(context: Context) = if (DisplayUtils.isTablet(context)) 1 else 2

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Two wrappers count as the same item when their adapters hold equal item counts.
        return item is BindableAdapterItem && item.adapter.itemCount == this.adapter.itemCount
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BindableAdapterItem
    }

}
