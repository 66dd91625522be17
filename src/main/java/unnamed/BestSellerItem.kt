/*
 * Builds a best-seller list row that holds no data, so any BestSellerItem is treated as the same
 * row.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

internal class BestSellerItem : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int {
        return R.layout.store_personalize_main_item
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BestSellerItem
    }

    /**
     * Nothing else to compare, so a differ never redraws this row for a content change.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BestSellerItem
    }
}
