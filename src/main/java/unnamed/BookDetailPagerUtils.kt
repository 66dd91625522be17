package unnamed

import androidx.lifecycle.LiveData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder

/**
 * Finds where a book stands in the pages of a book detail pager, and saves those pages.
 */
object BookDetailPagerUtils {

    /**
     * Index of the book among the pager's items; 0 when it is not there, so the pager opens on the
     * first book.
     */
    fun <T : BookDetailPagerItem> indexOfBook(items: LiveData<out Collection<T>>, bookId: Int?): Int =
        items.value?.indexOfFirst { it.bookId == bookId }?.takeIf { it >= 0 } ?: 0

    fun <T : BookDetailPagerItem> findBookIndex(items: LiveData<out Collection<T>>, bookId: Int?): Int =
        indexOfBook(items, bookId)

    fun <T : BookDetailPagerItem> findInitialPosition(items: LiveData<out Collection<T>>, bookId: Int?): Int =
        indexOfBook(items, bookId)

    fun toInitialDataHolders(books: List<BookDetailPagerItem>): List<BookDetailViewPagerInitialDataHolder> =
        books.mapNotNull { it.createSavedInstanceDataForBookDetail() }
}
