/*
 * List item that shows a book's description and compares itself with other list items for diff
 * updates.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookDescriptionItem(val description: String) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.bookdetail_description_item
    /**
     * Any description item matches any other, so a change in the text updates the row in place
     * instead of replacing it.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is BookDescriptionItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean
            = item is BookDescriptionItem && item.description == description
}
