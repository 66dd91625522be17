/*
 * Search-results view contract adding item lists, paged book lists that can append, a type filter
 * and a dialog to ContactRootView.
 */
package unnamed

import android.view.View

interface SearchResultView: ContactRootView {
    fun showItems(list: List<StoreBundle>, adapter: View)
    fun showDialog(show: Boolean, message: String, code: Int, error: String, param: Boolean)
    fun showPage(bundles: List<Book2>, append: Boolean, type: BookType)
    fun setFilter(filter: BookType)
}
