package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A shortcut button of the store page's shortcut row: opens the target category; colorHexCode
 * has no leading '#'.
 */
data class ShortcutCategory(
    val shortCutName: String,
    val targetId: Int,
    val enable: Boolean,
    val colorHexCode: String
) : IBaseAdapterItemWithDiffCallback {

    override fun getLayoutId(): Int =
        R.layout.shortcut_category_list_view_adapter_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is ShortcutCategory && item.targetId == targetId

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item == this
}
