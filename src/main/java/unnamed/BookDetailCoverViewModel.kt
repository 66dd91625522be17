/*
 * Tablet book-detail cover cell built on BookItem, exposing its menu item and, once BookItem
 * reports a loaded book, the mapped cover data as observable values.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl

class BookDetailCoverViewModel(
    private val initialData: BookDetailFragmentData,
    presenter: BookDetailPresenterImpl,
    private val menuItem: BookDetailMenuItem
) : BookItem(
    initialData = initialData,
    presenter = presenter
) {

    val menuItemLive = ObservableValue(menuItem)
    val coverLive = ObservableValue<BookDetailAdapterItem>()

    override fun onBookDetailLoaded(book: BookDetail) {
        super.onBookDetailLoaded(book)
        // The base class handles the book first; the cover is then mapped with the cover config
        // and the source from the initial arguments.
        coverLive.n(mapToBookDetailAdapterItem(book, getCoverConfig(), initialData.arguments.source))
    }

    override fun getLayoutId(): Int = R.layout.bookdetail_cover_item_tablet
}
