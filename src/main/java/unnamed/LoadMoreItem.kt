/*
 * Describes a single loading placeholder shown at the end of a list or book detail pager, backed
 * by BookDetailLoadMoreFragment and the loading row layout. Loading index and count are
 * observable, so bound views update in place.
 */
package unnamed

import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailLoadMoreFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class LoadMoreItem(loadingIndex : Int = -1, loadingCount : Int = -2) : IBaseAdapterItemWithDiffCallback, BookDetailPagerItem {

    val loadingIndex = ObservableInt(loadingIndex)
    val loadingCount = ObservableInt(loadingCount)

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder? {
        //do nothing
        return null
    }

    /**
     * Any two LoadMoreItems match in both the item and the content check, so diffing keeps one
     * placeholder without rebinding it.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is LoadMoreItem
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is LoadMoreItem
    }

    /**
     * The pager content check is true for any item; only the pager item check requires a
     * LoadMoreItem.
     */
    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return true
    }

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return item is LoadMoreItem
    }

    /**
     * A fixed id keeps the placeholder's pager page stable across updates.
     */
    override fun getViewPager2ItemId(position: Int): Long = -2L

    override fun createViewPager2ItemFragment(): Fragment {
        return BookDetailLoadMoreFragment()
    }

    override val bookId: Int?
        get() = super<BookDetailPagerItem>.bookId

    override fun getLayoutId(): Int =
        R.layout.recyclerview_item_loading_new

}
