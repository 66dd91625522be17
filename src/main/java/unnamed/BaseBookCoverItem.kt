package unnamed

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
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

    // The loaded detail, once the page has it: its cover and name win over the opening data's.
    private var bookDetail: BookDetail? = null

    val thumbnailPath: String
        get() = bookDetail?.thumbnailPath ?: data.thumbnailPath.orEmpty()

    val bookName: String
        get() = bookDetail?.title ?: data.bookName.orEmpty()

    /** The cover's small image (shown first) and its full image, once loaded. */
    val thumbnail = ObservableField<Drawable?>()
    val image = ObservableField<Drawable?>()

    fun setBookDetail(detail: BookDetail) {
        bookDetail = detail
    }

    fun setThumbnail(drawable: Drawable) = thumbnail.set(drawable)

    fun setImage(drawable: Drawable) = image.set(drawable)

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is BaseBookCoverItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BaseBookCoverItem && item.thumbnailPath == thumbnailPath && item.bookName == bookName
}
