package unnamed

import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

/**
 * The rows of a picked-comment list: the comments loaded so far, a loading row while more pages
 * remain, and the retry row. The store tab's row and the cache screen's list ([isPickComment]) use it.
 */
class PickCommentViewModel(val isPickComment: Boolean = false) : BaseRecyclerviewAdapterItemViewModel() {

    override val tapToRetryItem: TapToRetryViewModel = TapToRetryViewModel(noBackground = isPickComment)

    private val comments = mutableListOf<IBaseAdapterItemWithDiffCallback>()

    /** Appends a page; the loading row follows while [hasMore]. */
    fun addItems(newItems: List<IBaseAdapterItemWithDiffCallback>, hasMore: Boolean) {
        comments.addAll(newItems)
        updateItem(comments.toList(), hasMore)
    }

    fun removeLoadingItem() = hideLoadingCell()

    /** Forgets the loaded comments, as before the first page. */
    fun clear() {
        comments.clear()
        initItem()
        notifyData()
    }

    fun reset() = clear()

    /** Starts over: the rows are dropped and the retry row is no longer pressed. */
    fun refresh() {
        tapToRetryItem.isShowing.set(false)
        clear()
    }
}
