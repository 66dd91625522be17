/*
 * Declares the screen contract for a book list: showing items, sections, detail, errors, retry and
 * empty states, and binding series item views. It extends the buying, store search and shelf
 * navigation views.
 */
package unnamed

import android.view.View
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface BookListView4 : IBuyBookView, StoreSearchView, ShelfNavigator {
    fun showItems(items: List<IBaseAdapterItemWithDiffCallback>)
    fun showContent()
    override fun hideLoading()
    fun showItemDetail(arg: BookDetailArgs)
    fun showSection(title: String, books: List<Book>)
    override fun showMessage(message: String)
    fun showAllItems()
    fun showErrorCode(errorCode: Int)
    fun dismiss()
    fun showRetry2()
    fun showEmptyItem()
    fun bindItemView(view: View, item: StoreSeriesItemViewModel)
}
