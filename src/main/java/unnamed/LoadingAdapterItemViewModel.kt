/*
 * Placeholder list row and pager page shown while more books load. All loading items count as the
 * same item with the same contents.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailLoadMoreFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class LoadingAdapterItemViewModel : BaseLoadingAdapterItem(), BookDetailPagerItem {
    /**
     * Holds the book cell width, which calculateItemWidth uses as the width of one cell.
     */
    val horizontalSpacing = StoreLayoutSizes.getBookCellItemWidth()
    val verticalSpacing = StoreLayoutSizes.getBookCellThumbnailHeight()

    /**
     * Fits as many slots (cell width plus a store_item_margin on each side) as the screen allows,
     * then returns half of each slot's share of the leftover width. For example, screen 1080, cell
     * 300 and margin 10 give 320-wide slots, count 3 and leftover 120, so 120 / 3 / 2 = 20.
     */
    fun calculateItemWidth(context: Context): Float {
        val screenWidth = DisplayUtils.getScreenWidth(context).toFloat()
        val count =
            (screenWidth / (horizontalSpacing + 2 * DisplayUtils.getDimensionDp(R.dimen.store_item_margin))).toInt()
        return (screenWidth - (horizontalSpacing + 2 * DisplayUtils.getDimensionDp(R.dimen.store_item_margin)) * count) / count / 2
    }

    override fun getLayoutId(): Int =
        R.layout.new_store_loading_book_cell_adapter_item

    override fun createViewPager2ItemFragment(): Fragment = BookDetailLoadMoreFragment()

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean =
        item is LoadingAdapterItemViewModel

    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean = true

    /**
     * The fixed id -2 keeps the loading page distinct from the retry page's -1.
     */
    override fun getViewPager2ItemId(position: Int): Long = -2

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is LoadingAdapterItemViewModel

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is LoadingAdapterItemViewModel

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder? = null
}
