/*
 * View contract that a book-detail presenter drives through loading, error and empty states and
 * fills with tags, a header and detail data.
 */
package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface BookDetailView3 {
    fun showLoadingState()
    fun showTags(tags: List<IBaseAdapterItemWithDiffCallback>)
    fun showError()
    fun showEmpty()
    fun hideLoading()
    fun showDetail(detail: BookDetailFragmentData)
    fun showHeader(header: CacheItemViewModel)
}
