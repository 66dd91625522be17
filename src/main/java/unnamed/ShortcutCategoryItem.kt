/*
 * Adapter item for a shortcut category that list diffing compares by name and id, bound to a fixed
 * layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class ShortcutCategoryItem(
    var shortcutName: String,
    var categoryId: Int,
    var items: List<SearchCategory>? = null
) : IBaseAdapterItemWithDiffCallback {
    /**
     * Any other ShortcutCategoryItem counts as the same item, so only areContentsTheSame tells
     * categories apart.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is ShortcutCategoryItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // A different item type yields false instead of throwing.
        return (item as? ShortcutCategoryItem)?.let {
            it.shortcutName == shortcutName && it.categoryId == categoryId
        } ?: false
    }

    /**
     * False when items is null or empty, true when it has at least one entry.
     */
    fun hasItems() = items?.isEmpty()?.not() ?: false

    override fun getLayoutId(): Int {
        return R.layout.shortcut_category_list_view_adapter_item
    }
}
