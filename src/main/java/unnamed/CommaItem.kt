/*
 * Adapter item bound to the comma layout. Both diff checks return true, so any two such items
 * count as identical whatever their value.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class CommaItem(val value: Int) : IBaseAdapterItemWithDiffCallback {

    override fun getLayoutId(): Int = R.layout.bookdetail_comma_item
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = true
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = true
}
