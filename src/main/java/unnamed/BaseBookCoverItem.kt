package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.IBookDetailPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The cover row at the top of the book detail list: the book's thumbnail and name from the page's
 * opening data. The list holds one cover, so any two covers are the same row.
 */
abstract class BaseBookCoverItem(
    val data: BookDetailFragmentData,
    val presenter: IBookDetailPresenter
) : BaseBookDetailItem(data) {

    val thumbnailPath: String
        get() = data.thumbnailPath.orEmpty()

    val bookName: String
        get() = data.bookName.orEmpty()

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is BaseBookCoverItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BaseBookCoverItem && item.thumbnailPath == thumbnailPath && item.bookName == bookName
}
