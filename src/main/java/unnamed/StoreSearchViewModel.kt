package unnamed

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.belroto.meb.view.viewmodel.ContentNotFoundType
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * What one tab of the store search shows: the keyword field, the list (history and suggestions
 * while typing, result cells with a loading or retry cell at the end after a search), the
 * not-found state and the tab's advance filter. The presenter drives it; the binding reads it.
 */
class StoreSearchViewModel(
    isAdvanceEnabled: Boolean,
    startTab: String,
    initialSearchValue: String?
) {
    /** The tab's key ("all", "bookName", "publisher", "authorName", "tag"). */
    val selectedTabKey: String = startTab

    val keywordHolder = SearchState(initialSearchValue)
    val searchViewModel: SearchState get() = keywordHolder

    /** The advance filter of this tab; the search runs with its current values. */
    val advanceSearch = AdvanceSearchViewModel(AdvanceSearchViewModel.createInitialData(startTab))
    val advanceSearchViewModel: AdvanceSearchViewModel get() = advanceSearch
    val searchFilter: SearchOption get() = advanceSearch
    val filterEnabled = ObservableBoolean(isAdvanceEnabled)

    val loadingVisible = ObservableBoolean(false)
    val contentNotFoundModel = ContentNotFoundViewModel(ContentNotFoundType.Store)
    /** The frame holding the not-found state shows while that state does. */
    val searchContainerVisible: ObservableBoolean = contentNotFoundModel.isShowing

    private val loadingItem = LoadingAdapterItemViewModel()
    private val retryItem = TapToRetryItemViewModel()
    private var searchHistory: List<IBaseAdapterItemViewModel> = emptyList()
    private val results = mutableListOf<IBaseAdapterItemViewModel>()

    /** The rows shown now. */
    var items: List<IBaseAdapterItemViewModel> = emptyList()
        private set

    /** The shown books (and their loading or retry cell) as the detail pager pages through them. */
    val pagerItems = MutableLiveData<List<BookDetailPagerItem>>(emptyList())

    /** The list holds search results (not history or suggestions). */
    val validator = Validator()

    inner class Validator {
        val isValid: Boolean get() = showingResults
    }

    private var showingResults = false

    /** The filter the last search ran with. */
    private var searchedFilter = advanceSearch.copy()

    /** The filter changed since the last search, so the same keyword searches again. */
    val isChanged: Boolean get() = advanceSearch != searchedFilter

    /** A page of results is on its way. */
    var isBusy = false
        private set

    val keyword: String get() = keywordHolder.keyword.get().orEmpty()

    /** The keyword a search sends: the field's text without surrounding blanks. */
    val searchKeyword: String get() = keyword.trim()

    fun setKeyword(value: String) {
        if (keywordHolder.keyword.get() != value) keywordHolder.keyword.set(value)
    }

    fun setSearchHistory(history: List<SearchSuggestionItem>) {
        searchHistory = history
        if (!showingResults && keyword.isBlank()) show(history)
    }

    /** Suggestions for the typed text; with a blank field the history stays above them. */
    fun setSuggestions(suggestions: List<SearchSuggestionItem>, withHistory: Boolean) {
        showingResults = false
        show(if (withHistory) searchHistory + suggestions else suggestions)
    }

    /** Empties the list (the typed text is kept). */
    fun clear() {
        showingResults = false
        results.clear()
        contentNotFoundModel.isShowing.set(false)
        show(emptyList())
    }

    /** A new search: the old results go and a loading cell stands in their place. */
    fun prepareSearch() {
        showingResults = true
        searchedFilter = advanceSearch.copy()
        results.clear()
        contentNotFoundModel.isShowing.set(false)
        show(listOf(loadingItem))
    }

    fun markSearching() {
        isBusy = true
        keywordHolder.isLoading.set(true)
        loadingVisible.set(true)
    }

    private fun doneSearching() {
        isBusy = false
        keywordHolder.isLoading.set(false)
        loadingVisible.set(false)
    }

    /** A page of result cells; a loading cell follows while more pages are to come. */
    fun addBooks(books: List<IBaseAdapterItemWithDiffCallback>, hasMore: Boolean, isFirstLoad: Boolean, index: Int) {
        doneSearching()
        showingResults = true
        if (isFirstLoad) results.clear()
        results.addAll(index.coerceIn(0, results.size), books)
        contentNotFoundModel.isShowing.set(results.isEmpty())
        show(if (hasMore) results + loadingItem else results.toList())
    }

    /** The search found nothing: the list empties and the not-found state shows. */
    fun clearSelection() {
        doneSearching()
        showingResults = true
        results.clear()
        contentNotFoundModel.isShowing.set(true)
        show(emptyList())
    }

    /** The search ended without a page: no more loading cell; a first search with nothing shows not-found. */
    fun applyFirstLoad(isFirstLoad: Boolean) {
        doneSearching()
        showingResults = true
        contentNotFoundModel.isShowing.set(isFirstLoad && results.isEmpty())
        show(results.toList())
    }

    /** A page failed: a retry cell takes the loading cell's place. */
    fun resetResults() {
        doneSearching()
        showingResults = true
        show(results + retryItem)
    }

    /** Retrying: the retry cell gives way to a loading cell. */
    fun prepareRetry() {
        markSearching()
        show(results + loadingItem)
    }

    /** The cloud changed: book cells redraw their owned and downloaded state. */
    fun refreshFromCloud() {
        items.forEach { if (it is BookCellItem) it.refreshState() }
    }

    fun applyContentTypeSelect(event: TabSelection) {
        advanceSearch.applyContentType(event, force = true)
    }

    fun applyCategoryGroupSelect(event: CategoryTabState) {
        advanceSearch.applyCategoryUpdate(event, force = true)
    }

    private fun show(list: List<IBaseAdapterItemViewModel>) {
        items = list
        pagerItems.value = list.filterIsInstance<BookDetailPagerItem>()
    }
}
