/*
 * Adapter item that wraps a list of child adapter items and shows them together in one horizontal
 * promotions layout.
 */
package unnamed

import androidx.annotation.LayoutRes
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookPromotionsItem(
    val items: List<IBaseAdapterItemWithDiffCallback>
) : IBaseAdapterItemWithDiffCallback {

    /**
     * Any other BookPromotionsItem matches, whatever its items hold.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BookPromotionsItem
    }

    /**
     * Always true, even when the two instances hold different item lists.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return true
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.bookdetail_promotions_horizontal
    }
}
