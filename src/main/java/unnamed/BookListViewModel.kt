package unnamed

import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel

class BookListViewModel constructor(
    bookType: BookType) : BaseRecyclerviewAdapterItemViewModel() {
    private val loadingItem = LoadingAdapterItemViewModel()
    private val tapToRetryItem = TapToRetryItem(bookType)

    /**
     * Only BookCellItem entries are refreshed. Loading and retry rows are skipped.
     */
    fun retryFailedItems() {
        itemList.asSequence()
                .filter { it is BookCellItem }
                .forEach { (it as BookCellItem).refresh() }
    }

    override fun getLoadingItem() = loadingItem
    override fun getTapToRetryItem() = tapToRetryItem
}
