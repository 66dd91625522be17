/*
 * Is what a book-list screen has to show: a list of rows, a message, or an empty state.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

internal interface BookListView5 {
    fun showItems(items: List<IBaseAdapterItemViewModel>)
    fun showMessage(message: String)
    fun showEmptyState()
}
