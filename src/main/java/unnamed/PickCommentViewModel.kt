package unnamed

import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The picked comments of a store row or of the picked-comment page: the comment cards, a loading
 * cell while more pages may follow, and the retry cell. isPickComment marks the full page.
 */
class PickCommentViewModel(val isPickComment: Boolean = false) : BaseRecyclerviewAdapterItemViewModel() {

    override val tapToRetryItem = TapToRetryItem(BookType.BookTypeZero)

    private val comments = mutableListOf<IBaseAdapterItemWithDiffCallback>()
    private var hasMore = false

    fun addItems(items: List<IBaseAdapterItemWithDiffCallback>, hasMore: Boolean) {
        comments.addAll(items)
        this.hasMore = hasMore
        tapToRetryItem.isShowing().set(false)
        updateItem(comments.toList(), hasMore)
    }

    /** One page of the store's picked comments, as cards. */
    fun updateComments(reviewComments: List<BookDetailHeader>, hasNextPage: Boolean) {
        addItems(reviewComments.map { it.mapToCacheItemViewModel() }, hasNextPage)
    }

    fun removeLoadingItem() {
        hasMore = false
        hideLoadingCell()
    }

    /** Redraws the cards held, the loading cell too while more may follow. */
    fun refresh() {
        tapToRetryItem.loadingState.update(false)
        updateItem(comments.toList(), hasMore)
    }

    fun clear() {
        comments.clear()
        hasMore = false
        initItem()
        notifyData()
    }

    fun reset() = clear()
}
