/*
 * Adapter item for one category, drawn with the shortcut select-category layout; the label is the
 * name followed by a fixed " + ".
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SelectCategoryItem(
    val categoryName: String,
    val categoryId: Int,
    var count: Int = -1
): IBaseAdapterItemWithDiffCallback {
    val label: String = "$categoryName + "
    override fun getLayoutId(): Int = R.layout.setting_shortcut_select_category_adapter_item

    /**
     * Identity compares names while contents compare ids, so two items with the same name but
     * different ids count as one item whose contents changed.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is SelectCategoryItem && this.categoryName == item.categoryName

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is SelectCategoryItem && this.categoryId == item.categoryId
}
