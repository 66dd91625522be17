package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A free slot of the shortcut settings grid (up to nine shortcuts): shown where a shortcut can
 * still be added. All free slots look alike, so any two are the same item with the same content.
 */
class EmptyShortcutItem : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = R.layout.store_setting_add_shortcut_adapter_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is EmptyShortcutItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is EmptyShortcutItem
}
