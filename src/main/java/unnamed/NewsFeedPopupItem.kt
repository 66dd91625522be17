/*
 * Shows a news feed adapter item with the popup layout, handing both diff checks to the wrapped
 * item.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class NewsFeedPopupItem(val adapterItem: NewsFeedAdapterItem) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int {
        return R.layout.recyclerview_item_newsfeed_popup
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // The other item is passed as it is, without unwrapping it, so the wrapped item's own
        // check decides the comparison.
        return adapterItem.areItemsTheSame(item)
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return adapterItem.areContentsTheSame(item)
    }
}
