/*
 * Adapter row for a store tab title whose count and arrow are shown or removed according to
 * constructor flags. Items match by title. Contents compare equal for any two StoreTabTitleItems,
 * so a change to the flags alone is not seen as a content change.
 */
package unnamed

import android.view.View
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StoreTabTitleItem(

    val title: String,
    private val hasCount: Boolean,
    private val hasArrow: Boolean
) :
    IBaseAdapterItemWithDiffCallback {

    fun getCountVisibility(): Int {
        // GONE rather than INVISIBLE, so a hidden view takes up no layout space.
        return if (hasCount) View.VISIBLE else View.GONE
    }

    fun getArrowVisibility(): Int {
        return if (hasArrow) View.VISIBLE else View.GONE
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item is StoreTabTitleItem)
                && title == item.title
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item is StoreTabTitleItem)
    }

    override fun getLayoutId(): Int = R.layout.store_tab_title_adapter_item
}
