package unnamed

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.IBookDetailPresenter

/** The cover row in landscape: the cover with the book's menu beside it. */
class BookCoverWithMenuItem(
    data: BookDetailFragmentData,
    presenter: IBookDetailPresenter,
    val menuItem: BookDetailMenuItem
) : BaseBookCoverItem(data, presenter) {
    override fun getLayoutId(): Int = R.layout.bookdetail_cover_item_tablet
}
