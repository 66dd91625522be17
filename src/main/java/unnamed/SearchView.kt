/*
 * Contract for a search screen's view, which adds result, loading, keyboard, search-mode and
 * filter calls to BookListView. setItems defaults append to false.
 */
package unnamed

import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

interface SearchView : BookListView {
    fun setInitialData(callingBy: AdvanceSearchInitialData)
    fun setItems(items: List<IBaseAdapterItemViewModel>, append: Boolean = false)
    fun closeSearch()
    fun showLoading()
    fun hideKeyboard()
    fun setSearchMode(searchMode: Int)
    fun setFilterState(filterState: FilterState?)
    fun isEmpty(): Boolean
    fun showResults(arg: BookDetailArgs)
    fun clearResults()
}
