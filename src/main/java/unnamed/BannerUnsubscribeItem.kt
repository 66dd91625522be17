/*
 * Holds the data-bound state for a banner row in a list adapter. bind() fills every observable
 * field in one call, and the two diff callbacks compare those fields against another item of the
 * same class. guest is fixed when the item is built.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BannerUnsubscribeItem(val expanded: Boolean) : IBaseAdapterItemWithDiffCallback {
    var subscribed = ObservableBoolean(false)
    val itemCountText = ObservableValue("")
    val expireDateText = ObservableField("")
    val currentName = ObservableValue("")
    var selected = ObservableBoolean(false)
    /**
     * Read once when the item is constructed, so a later flag change does not affect an existing
     * item.
     */
    val guest: Boolean = !FeatureFlags.instance.isNipFlag()

    override fun getLayoutId(): Int = R.layout.buffet_banner_detail_unsubscribe_adapter_item

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is BannerUnsubscribeItem && item.currentName == currentName

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = (item is BannerUnsubscribeItem && item.itemCountText == itemCountText) && (item.subscribed == subscribed) && (item.expireDateText == expireDateText)

    fun bind(isSubscribed: Boolean, expireDateLable: String, itemCount: Int, currentName: String, isSelected: Boolean) {
        this.subscribed.set(isSubscribed)
        // The item count goes on its own second line because of the embedded newline.
        this.itemCountText.set("มีหนังสือในบุฟเฟต์ \n$itemCount เล่ม")
        this.expireDateText.set("หมดอายุ $expireDateLable")
        this.currentName.set(currentName)
        this.selected.set(isSelected)
    }
}
