package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Adapter row that is also a pager item. `bookId` may be null.
 */
interface BookListItem : IBaseAdapterItemWithDiffCallback, BuyableBookItem, BookDetailPagerItem {

    val type: BookType
    val name: String
    override val bookId: Int?

    /** Text a cell shows over its cover; none by default. */
    val label: String? get() = null
    /** The state of the cell's button; the pager reads it as the item's presenter state. */
    val adapterState: ViewState3 get() = ViewState3.Empty
    override val presenter: ViewState3? get() = adapterState

    /** Frees what the cell holds when its list lets it go. */
    fun release() {}
    override fun detach() = release()
}
