package unnamed

/**
 * Contract between a list screen and its adapter, covering items, header, footer, selection and
 * paging.
 */
interface ListAdapterContract {
    fun setEmptyVisible(visible: Boolean)
    fun setItems(items: MutableList<out Book2>?)
    fun getItemCount(): Int
    fun getHeader(): CommentResultModel?
    fun setHeaderListener(listener: CommentVote?)
    fun setItemListener(listener: CommentItemModel?)
    fun setFooterListener(listener: AdapterObserver?)
    fun getFooter(): AdapterObserver?
    fun getItemViewType(position: Int): Int
    /**
     * isLoading and hasMore tell the caller whether to request another page through the load-more
     * listener.
     */
    fun isLoading(): Boolean
    fun bindItem(item: CommentResultModel?, isAscending: Boolean, sort: String)
    fun isSelectionMode(): Boolean
    fun setSelectionListener(listener: SelectionListener?)
    fun hasMore(): Boolean
    fun setLoadMoreListener(listener: CommentKey?)
}
