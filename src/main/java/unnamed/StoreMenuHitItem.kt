/*
 * Adapter item for a store menu entry. It is matched across lists by title and counted as changed
 * when its cacheCondition differs. Its width and height are read from StoreLayoutSizes once, when
 * the item is created, and position plays no part in diffing.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StoreMenuHitItem(
    val title: String,
    val cacheCondition: ListCategory,
    val position: Int
) : IBaseAdapterItemWithDiffCallback {
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is StoreMenuHitItem && item.title == title
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is StoreMenuHitItem && item.cacheCondition == cacheCondition
    }

    override fun getLayoutId(): Int {
        return R.layout.new_store_menu_hit_adapter_item
    }

    val itemWidth: Float = StoreLayoutSizes.getStoreItemWidth()
    val itemHeight: Float = StoreLayoutSizes.getMenuHitHeight()
}
