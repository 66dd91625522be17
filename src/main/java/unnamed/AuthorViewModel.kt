package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** One author's name in a book's authors row, in the row's colour; a tap hands the name on. */
class AuthorViewModel(val name: String, val color: Int) : IBaseAdapterItemWithDiffCallback {

    val authorName: String
        get() = name

    override fun getLayoutId(): Int = R.layout.bookdetail_author_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is AuthorViewModel && item.name == name

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is AuthorViewModel && item.name == name && item.color == color
}
