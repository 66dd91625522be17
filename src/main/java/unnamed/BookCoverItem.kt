package unnamed

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.IBookDetailPresenter

/** The cover row in portrait: the cover alone, the menu follows as its own row. */
class BookCoverItem(data: BookDetailFragmentData, presenter: IBookDetailPresenter) :
    BaseBookCoverItem(data, presenter) {
    override fun getLayoutId(): Int = R.layout.bookdetail_cover_item_mobile
}
