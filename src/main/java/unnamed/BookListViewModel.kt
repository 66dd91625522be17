package unnamed

import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookListViewModel constructor(
    bookType: BookType) : BaseRecyclerviewAdapterItemViewModel() {
    override val loadingItem = LoadingAdapterItemViewModel()
    override val tapToRetryItem = TapToRetryItem(bookType)

    /**
     * Only BookCellItem entries are refreshed. Loading and retry rows are skipped.
     */
    fun retryFailedItems() {
        itemList.asSequence()
                .filter { it is BookCellItem }
                .forEach { (it as BookCellItem).refresh() }
    }

    fun clearItems() {
        initItem()
        notifyData()
    }

    /**
     * Appends a page of books under the ones shown, with a loading cell at the end while more
     * pages follow.
     */
    fun addMoreBooks(books: List<Book2>, hasMore: Boolean) =
        bind(books.mapToStoreBookCellAdapterItems(), hasMore)

    fun bind(items: List<IBaseAdapterItemWithDiffCallback>, hasMore: Boolean) {
        item.remove(loadingItem)
        item.remove(tapToRetryItem)
        item.addAll(items)
        if (hasMore) item.add(loadingItem)
        notifyData()
    }

    fun updateItems(items: List<IBaseAdapterItemWithDiffCallback>, hasMore: Boolean) = updateItem(items, hasMore)

    /** A later page failed: the loading cell at the end gives way to a retry cell. */
    fun showLoadMoreRetry() {
        item.remove(loadingItem)
        item.remove(tapToRetryItem)
        item.add(tapToRetryItem)
        notifyData()
    }

    fun showRetryCell() = showLoadMoreRetry()

    /** A page of series cells goes under the rows shown, as a page of books does. */
    fun showSeriesItems(items: List<IBaseAdapterItemWithDiffCallback>, hasMore: Boolean) = bind(items, hasMore)

    fun showErrorCell() = showLoadMoreRetry()
}
