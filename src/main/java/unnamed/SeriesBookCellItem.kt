/*
 * Adapter item that shows one book series as a store book cell, in a list or in a grid. The
 * thumbnail URL, issue label and cell size are fixed when the item is constructed, and grid
 * spacing is computed on demand. The diff callbacks identify an item by series id plus book id, a
 * rule the view-pager adapter shares, and compare a fixed set of series fields for content. The
 * item also builds the detail-pager initial data and the page fragment for the series.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.store.model.cache.SeriesItem
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.store.bookdetail.DetailSeriesInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class SeriesBookCellItem(
        val series: SeriesItem,
        val isGrid: Boolean = false,
        override var type: BookType,
        private val fromHome: Boolean = false,
        override var label: String? = null,
        val isSelectable: Boolean = false,
        val source: String? = null
) : BookListItem {
    /**
     * Built once from the series thumbnail path, a size suffix taken from the application context,
     * and a fixed gif extension with a version query.
     */
    val thumbnailUrl = series.bookThumbnailPath + BookStorage.thumbnailSuffix(GlobalState.appContext) + ".gif?v=1"
    /**
     * Issue count followed by a fixed Thai unit word; completed series also get the localized
     * completed label in parentheses.
     */
    val issueLabel = series.issueCount.toString() + " เล่ม " + (if (series.isCompleted) "( ${StringResources.getString(R.string.completed_series_tab_label)} )" else "")
    override var adapterState: ViewState3 = ViewState3.Empty

    val cellWidth = StoreLayoutSizes.getBookCellItemWidth()
    val cellHeight = StoreLayoutSizes.getBookCellThumbnailHeight()

    // In a grid, splits the width left over after the whole columns evenly to both sides of each column
    fun calculateSpacing(context: Context) =
            if (!isGrid) {
                0f
            } else {
                val screenWidth = DisplayUtils.getScreenWidth(context).toFloat()
                val layoutHorizontalMargin = DisplayUtils.getDimension(R.dimen.store_item_margin) * 2f
                // Counts the whole columns that fit. For example, a 1080 screen with a 300 cell
                // and 2×12=24 of margin gives 1080/324 = 3.33, so 3 columns, and spacing of (1080
                // − 972) / 3 / 2 = 18 per side.
                val numberOfColumn = (screenWidth / (cellWidth + layoutHorizontalMargin)).toInt().toFloat()
                (screenWidth - ((cellWidth + layoutHorizontalMargin) * numberOfColumn)) / numberOfColumn / 2f
            }

    override fun getLayoutId(): Int =
        R.layout.new_store_group_book_cell_adapter_item
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SeriesBookCellItem && this.series.seriesId == item.series.seriesId && this.series.bookId == item.series.bookId
    }

    /**
     * Content equality checks only the name, publisher, publisher user, completion flag and
     * campaign flag, so changes to any other series field do not trigger a rebind.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SeriesBookCellItem && this.series.seriesName == item.series.seriesName && this.series.publisherName == item.series.publisherName && this.series.userIdPublisher == item.series.userIdPublisher && this.series.isCompleted == item.series.isCompleted && this.series.isShopCampaign == item.series.isShopCampaign
    }

    override fun createSavedInstanceDataForBookDetail() : BookDetailViewPagerInitialDataHolder {
        return BookDetailViewPagerInitialDataHolder(DetailSeriesInitialData(this.series.seriesId, this.series.seriesName, fromHome))
    }

    override fun createViewPager2ItemFragment(): Fragment {
        return SeriesPageFactory.newInstance(this.series.seriesName, CacheValue.fromString(this.series.seriesId.toString()).value, PageCache.SERIESID.data, this.fromHome)
    }

    override val bookId: Int?
        get() = this.series.bookId

    override val name: String
        get() = this.series.seriesName

    override fun getViewPager2ItemId(index: Int): Long {
        return super.getViewPager2ItemId(index)
    }

    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return true
    }

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return item is SeriesBookCellItem && this.series.seriesId == item.series.seriesId && this.series.bookId == item.series.bookId
    }

    override fun release() {

    }

}
