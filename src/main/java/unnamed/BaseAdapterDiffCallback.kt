/*
 * Tells RecyclerView's DiffUtil how items in an old and a new adapter list line up. The
 * single-instance kinds (tag input, load more, empty state, tap to retry) match any item of the
 * same kind and never report changed content. Book cells hand both the identity check and the
 * content check to BookCellItem. Any other pairing, including mixed kinds, counts as a different
 * item.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class BaseAdapterDiffCallback(
    private val oldItems: List<IBaseAdapterItemViewModel>,
    private val newItems: List<IBaseAdapterItemViewModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = oldItems[oldPosition]
        val newItem = newItems[newPosition]

        if (oldItem is StoreSearchTagInputItem && newItem is StoreSearchTagInputItem) {
            return true
        }

        if (oldItem is LoadMoreItem && newItem is LoadMoreItem) {
            return true
        }

        if (oldItem is EmptyStateItem && newItem is EmptyStateItem) {
            return true
        }

        if (oldItem is TapToRetryItemViewModel && newItem is TapToRetryItemViewModel) {
            return true
        }

        // Only book cells carry their own identity. For example, a LoadMoreItem paired with a
        // BookCellItem falls through to false, so DiffUtil removes one and inserts the other.
        return if (oldItem is BookCellItem && newItem is BookCellItem) {
            oldItem.areItemsTheSame(newItem)
        } else false
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, so the marker kinds above
     * always count as unchanged and are not rebound.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = oldItems[oldPosition]
        val newItem = newItems[newPosition]

        if (oldItem is StoreSearchTagInputItem && newItem is StoreSearchTagInputItem) {
            return true
        }

        if (oldItem is LoadMoreItem && newItem is LoadMoreItem) {
            return true
        }

        if (oldItem is EmptyStateItem && newItem is EmptyStateItem) {
            return true
        }

        if (oldItem is TapToRetryItemViewModel && newItem is TapToRetryItemViewModel) {
            return true
        }

        return if (oldItem is BookCellItem && newItem is BookCellItem) {
            oldItem.areContentsTheSame(newItem)
        } else false
    }
}
