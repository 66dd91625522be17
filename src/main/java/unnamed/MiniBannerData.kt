/*
 * A store list item for a mini banner, giving the adapter its layout and diff rules. Items match
 * by name. Their contents are equal when action, thumbnail path, display name and description all
 * agree; enabled is not compared. Cover width and height are computed once per instance.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class MiniBannerData(
    var action: String, var desc: String,
    var name: String, var thumbnailPath: String,
    var displayName: String, val enabled: Boolean
) :
    IBaseAdapterItemWithDiffCallback {

    override fun getLayoutId(): Int =
        R.layout.new_store_mini_banner_adapter_item
    val measuredWidth = GridSpanCalculator.getStoreItemWidthAlt()
    val measuredHeight = GridSpanCalculator.getMiniBannerCoverHeight()

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is MiniBannerData && item.name == this.name ) {
            return true
        }
        return false
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is MiniBannerData && item.action == this.action &&
            item.thumbnailPath == this.thumbnailPath && item.displayName == this.displayName &&
            item.desc == this.desc
        ) {
            return true
        }
        return false
    }
}
