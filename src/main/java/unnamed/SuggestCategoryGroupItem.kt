/*
 * Adapter item for a suggested category group with a title and three book covers. Its diff
 * callbacks identify items by title and compare contents by the three thumbnail URLs only.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SuggestCategoryGroupItem(
        val title: String,
        val thumbnailUrlBook1: String,
        val thumbnailUrlBook2: String,
        val thumbnailUrlBook3: String,
        pageCache: PageCache,
        val condition: ListCategory) : IBaseAdapterItemWithDiffCallback {

    /**
     * The cover size is read once, when the item is built.
     */
    val coverWidth = StoreLayoutSizes.getSuggestCategoryWidth()
    val coverHeight = StoreLayoutSizes.getSuggestCategoryHeight()

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is SuggestCategoryGroupItem) {
            // Title and condition are not compared, so a change in condition alone is not reported
            // as a content change.
            return thumbnailUrlBook1 == item.thumbnailUrlBook1 && thumbnailUrlBook2 == item.thumbnailUrlBook2 && thumbnailUrlBook3 == item.thumbnailUrlBook3
        }
        return false
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SuggestCategoryGroupItem && this.title == item.title
    }

    override fun getLayoutId(): Int {
        return R.layout.store_tab_suggest_category_group_adapter_item
    }
}
