package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The shelf screen's state: the books listed (single books, and packs of the books of one series
 * or subscription), where and how they are listed, the search, the filter, the opened pack and
 * the selection of manage mode.
 */
class MyShelfViewModel(private val archive: Boolean = false) : ViewModel() {
    private val books = MutableLiveData<List<Book>>(emptyList())
    private val filter = MutableLiveData<FilterSelection?>(null)
    private val location = MutableLiveData<ShelfLocation>(ShelfLocation.Shelf)
    private val openedPack = MutableLiveData<PackInfo?>(null)
    private val pendingScrollPosition = MutableLiveData(-1)
    private val searchText = MutableLiveData("")
    private val shelfMode = MutableLiveData(ViewMode.GRID)
    private val selectedBooks = LinkedHashSet<Book>()
    private val hasSelection = ObservableBoolean(false)
    private val isAllSelected = ObservableBoolean(false)
    private val isManageMode = ObservableBoolean(false)
    private val showPagination = ObservableBoolean(true)
    private val showT1CPoint = ObservableBoolean(false)
    private val isT1CPointLoading = ObservableBoolean(false)
    private val t1cPoint = ObservableField<Any?>()
    private val showClearSearch = ObservableBoolean(false)
    private val showSearchHint = ObservableBoolean(true)
    private var seriesPacks: Map<Int, BookPack> = emptyMap()
    private var subscriptionPacks: Map<Int, BookPack> = emptyMap()

    fun books() = books
    fun filter() = filter
    fun location() = location
    fun openedPack() = openedPack
    fun pendingScrollPosition() = pendingScrollPosition
    fun searchText() = searchText
    fun shelfMode() = shelfMode
    fun selectedBooks(): MutableSet<Book> = selectedBooks
    fun hasSelection() = hasSelection
    fun isAllSelected() = isAllSelected
    fun isManageMode() = isManageMode
    fun showPagination() = showPagination
    fun showT1CPoint() = showT1CPoint
    fun isT1CPointLoading() = isT1CPointLoading
    fun t1cPoint() = t1cPoint
    fun showClearSearch() = showClearSearch
    fun showSearchHint() = showSearchHint
    fun isArchive(): Boolean = archive
    fun seriesPacks(): Map<Int, BookPack> = seriesPacks
    fun subscriptionPacks(): Map<Int, BookPack> = subscriptionPacks

    /**
     * Lists the books of an opened pack as given, or else the user's books at the shelf's
     * location that match the search (which replaces the filter) or the filter, in the order set,
     * with the books of one series or subscription gathered into a pack unless a search or filter
     * narrows the list. [refreshList] also drops a selection of books no longer listed.
     */
    fun updateBooks(packBooks: List<Book>?, collections: Map<Int, *>, refreshList: Boolean) {
        val listed: List<Book> = packBooks ?: run {
            val manager = AppServices.myBookManager()
            val query = searchText.value?.trim().orEmpty()
            val selection = filter.value
            val atLocation = manager.allBooks().filter { book ->
                when (val where = location.value) {
                    is ShelfLocation.Collection -> collections.containsKey(where.id) && book.collectionId == where.id
                    ShelfLocation.Others -> book.collectionId == 0
                    else -> true
                }
            }
            val matching = when {
                query.isNotEmpty() -> atLocation.filter { book ->
                    book.bookName.contains(query, true) || book.author.contains(query, true)
                            || book.publisherName.contains(query, true) || book.categoryName.contains(query, true)
                }
                selection != null -> atLocation.filter { selection.type.matches(it, selection.value, manager::readingProgress) }
                else -> atLocation
            }
            val sorted = matching.sortShelfBooks(AppServices.settingManager().sortBy)
            if (query.isEmpty() && selection == null) {
                val content = sorted.groupBookToPack()
                seriesPacks = content.seriesPackMap
                subscriptionPacks = content.magazinePackMap
                content.bookList.filterIsInstance<Book>()
            } else {
                sorted
            }
        }
        if (refreshList) selectedBooks.retainAll(listed.toSet())
        hasSelection.set(selectedBooks.isNotEmpty())
        isAllSelected.set(listed.isNotEmpty() && selectedBooks.size == listed.size)
        books.value = listed
    }
}
