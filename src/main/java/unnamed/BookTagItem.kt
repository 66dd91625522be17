/*
 * Wraps an optional genre tag as a list item for the book-detail tag layout, with diff checks for
 * list updates.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookTagItem(
    private var bookTag: GenreTag? = null,
) : IBaseAdapterItemWithDiffCallback {

    val name = bookTag?.name
    val id = bookTag?.id

    override fun getLayoutId(): Int = R.layout.bookdetail_tag_item

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Contents match only when id, name and count all match; two items holding null tags
        // compare equal.
        return item is BookTagItem && bookTag?.id == item.bookTag?.id &&
                bookTag?.name == item.bookTag?.name && bookTag?.count == item.bookTag?.count

    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Identity is the tag id alone, so a renamed or recounted tag is the same item with
        // changed content.
        return item is BookTagItem && bookTag?.id == item.bookTag?.id
    }
}
