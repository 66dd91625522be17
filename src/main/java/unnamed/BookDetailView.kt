/*
 * Callbacks a book detail screen implements to show its states: alerts, errors, content, the
 * book's detail, related books, tags and the picked-comment dialog. Every member except
 * hideLoading and showError has an empty default body, so implementers override only what they
 * use.
 */
package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface BookDetailView : BookListView {
    fun showAlertMessage(string: String) {}
    override fun hideLoading()
    fun showError()
    fun showMessage2(string: String) {}
    fun showContent() {}
    fun showBookDetail(bookDetailFragmentData: BookDetailFragmentData) {}
    fun showRelatedBooks(relatedBooks: List<Book2>, hadNext: Boolean, nextPageUrl: String) {}

    // The picked-comment list: its rows, the empty state, the detail it opens and its dialog.
    fun showTags(item: List<IBaseAdapterItemWithDiffCallback>) {}
    fun showEmpty() {}
    fun showDetail(data: BookDetailFragmentData) {}
    fun showLoadingState() {}
    fun showPickedCommentDialog(item: CacheItemViewModel) {}
}
