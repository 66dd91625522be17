package unnamed

import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl
import com.belroto.meb.store.bookdetail.loadPageCoroutine
import kotlinx.coroutines.coroutineScope

/**
 * Loads a book detail page: fetches the detail and builds the page's list (loadPageCoroutine),
 * then hands back the detail, or null when the load failed.
 */
class BookDetailItemBuilder(private val presenter: BookDetailPresenterImpl) {

    suspend fun loadBookDetail(): BookDetail? {
        coroutineScope { loadPageCoroutine(presenter, this) }
        return presenter.bookDetail
    }
}
