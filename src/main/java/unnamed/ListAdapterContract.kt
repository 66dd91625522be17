/*
 * Contract for a list adapter showing Book2 items under a CommentResultModel header, with
 * listeners for header, items, footer, selection and loading more, plus loading, selection and
 * has-more state.
 */
package unnamed

interface ListAdapterContract {
    fun setEmptyVisible(visible: Boolean)
    fun setItems(items: MutableList<out Book2>?)
    val itemCount: Int
    val header: CommentResultModel
    fun setHeaderListener(listener: CommentVote?)
    fun setItemListener(listener: CommentItemModel?)
    fun setFooterListener(listener: AdapterObserver?)
    val adapter: AdapterObserver
    fun getItemViewType(position: Int): Int
    val isLoading: Boolean
    fun bindItem(item: CommentResultModel?, isAscending: Boolean, sort: String)
    val isSelectionMode: Boolean
    fun setSelectionListener(listener: SelectionListener?)
    val hasMore: Boolean
    fun setLoadMoreListener(listener: CommentKey?)
    // The data the list shows, as the screen clears it on refresh
    val bookInfo: CommentResultModel get() = header
    fun removeShouldReview(books: List<Book2>)
}
