/*
 * Represents one book thumbnail both as a diffable list row and as a book detail pager page. The
 * pager side builds BookDetailFragmentData from bookId alone, either wrapped in a
 * BookDetailViewPagerInitialDataHolder or handed to a new BookDetailMainFragment, so
 * bookThumbnailUrl and books do not reach the detail screen through it. The list and pager diff
 * checks apply the same rules, and visibility lives in an observable flag that hide clears.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailMainFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class BookThumbnailAdapterItem(
    override val bookId: Int,
    val bookThumbnailUrl: String,
    val books: List<Book2>
) : IBaseAdapterItemWithDiffCallback,
    BookDetailPagerItem {

    override fun getLayoutId() = R.layout.book_thumbnail_adapter_item

    /**
     * Starts true and is cleared only by hide here; it is not part of either contents check, so a
     * hidden item still compares equal to a visible one with the same data.
     */
    val visible = ObservableBoolean(true)

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder {
        return BookDetailViewPagerInitialDataHolder(
            null,
            BookDetailFragmentData
                .create(bookId)
        )
    }

    override fun createViewPager2ItemFragment(): Fragment {
        return BookDetailMainFragment.newInstance(
            BookDetailFragmentData
                .create(bookId)
        )
    }

    /**
     * Thumbnail items are identified by book id, and their contents match when the book id,
     * thumbnail url and books are equal, in the list and in the pager.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BookThumbnailAdapterItem && item.bookId == bookId
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // books is compared with List equality, so two lists match when they hold equal elements
        // in the same order, even when they are different list objects.
        return item is BookThumbnailAdapterItem && item.bookId == bookId &&
            item.bookThumbnailUrl == bookThumbnailUrl && item.books == books
    }

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return item is BookThumbnailAdapterItem && item.bookId == bookId
    }

    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return item is BookThumbnailAdapterItem && item.bookId == bookId &&
            item.bookThumbnailUrl == bookThumbnailUrl && item.books == books
    }

    fun hide() {
        visible.set(false)
    }
}
