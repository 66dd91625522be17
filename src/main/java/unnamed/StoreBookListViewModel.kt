package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The books of one store row (a category, a shortcut or a campaign): the rows it shows, a loading
 * cell while more pages may follow, the retry cell after a failure, and the books as the detail
 * pager pages through them.
 */
open class StoreBookListViewModel(
    val type: BookType,
    val isEnabled: Boolean = false,
    val showWish: Boolean = false,
    val isGrid: Boolean = false,
    /** Whether the list holds the main countdown row (a campaign's timer) above its books. */
    val includeMainTimerHolder: Boolean = false
) : BaseRecyclerviewAdapterItemViewModel() {

    override val tapToRetryItem = TapToRetryItem(type)

    private val rows = mutableListOf<IBaseAdapterItemWithDiffCallback>()
    private var hasNext = false
    private val pagerItems = MutableLiveData<List<BookDetailPagerItem>>(emptyList())

    fun getLiveData(): LiveData<List<BookDetailPagerItem>> = pagerItems

    override fun updateItem(newItems: List<IBaseAdapterItemWithDiffCallback>, showLoadingCell: Boolean) {
        val copy = newItems.toList()
        rows.clear()
        rows.addAll(copy)
        hasNext = showLoadingCell
        super.updateItem(copy, showLoadingCell)
        publish()
    }

    /** Adds a page of rows after the ones already held. */
    fun appendItems(items: List<IBaseAdapterItemWithDiffCallback>, hasNext: Boolean) {
        updateItem(rows + items, hasNext)
    }

    /** Adds a page of books, each as a book cell of this row's type. */
    fun updateBookItems(books: List<Book2>, hasNext: Boolean) {
        appendItems(books.map { book ->
            BookCellItem(book, showWish = showWish, isSelectable = isEnabled, isGrid = isGrid).also { it.bookType = type }
        }, hasNext)
    }

    fun clear() {
        rows.clear()
        hasNext = false
        initItem()
        notifyData()
        publish()
    }

    /** Back to the rows held so far, followed by the retry cell with its spinner off. */
    fun reset() {
        tapToRetryItem.loadingState.update(false)
        showTapToRetry(rows)
    }

    /** Drops the book with this id, or the chapter with this id, from the row. */
    fun removeBook(chapterId: Int?, bookId: Int?) {
        val kept = rows.filterNot {
            val book = (it as? BookCellItem)?.book ?: return@filterNot false
            (bookId != null && book.bookId == bookId) || (chapterId != null && book.bookId == chapterId)
        }
        if (kept.size != rows.size) updateItem(kept, hasNext)
    }

    /** Fills each book cell's promotion quota from the checked promotions, keyed by book id. */
    fun setPromotionMapData(mapData: Map<Int, UserCheckPromotionAPIData.PromotionListByBookId>) {
        rows.forEach { row ->
            val cell = row as? BookCellItem ?: return@forEach
            mapData[cell.book.bookId]?.let {
                cell.quotaMaxOrderSuccess.set(it.quotaMaxOrderSuccess ?: 0)
                cell.quotaUsedOrderSuccess.set(it.quotaUsedOrderSuccess ?: -1)
            }
        }
        notifyData()
    }

    private fun publish() {
        pagerItems.postValue(rows.filterIsInstance<BookDetailPagerItem>())
    }
}
