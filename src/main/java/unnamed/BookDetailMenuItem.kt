/*
 * Holds one menu row on the book detail screen as observable checked, enabled and available flags
 * that a layout can bind to. Enabled starts from the constructor flags and later changes only
 * through update, which does nothing for a read-only item.
 */
package unnamed

import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

open class BookDetailMenuItem(
    forceEnabled: Boolean = false,
    forceEnabledAlt: Boolean = false,
    checked: Boolean = false,
    private val isReadOnly: Boolean = false,
    val isVisible: Boolean = true,
    val isHighlighted: Boolean = false
) : IBaseAdapterItemWithDiffCallback {
    val checked = ObservableBoolean(checked)
    /** Whether this menu item is enabled. */
    val enabled = ObservableBoolean(isReadOnly || forceEnabled || forceEnabledAlt)
    val available = ObservableBoolean(FeatureFlags.instance.isBasic())

    fun update(nip: Boolean? = null, nipAlt: Boolean? = null, checked: Boolean? = null) {
        if(isReadOnly) return

        // Enabled changes only when both flags are given. With isNipAlt on it follows nipAlt
        // alone; otherwise either flag enables it, so nip true and nipAlt false gives true.
        if(nip != null && nipAlt != null) {
            if (FeatureFlags.instance.isNipAlt()) {
                enabled.set(nipAlt)
            } else {
                enabled.set(nip || nipAlt)
            }
        }
        checked?.let { this.checked.set(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.bookdetail_menu_item
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BookDetailMenuItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return true
    }

}
