package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Adapter row that is also a pager item. `bookId` may be null.
 */
interface BookListItem : IBaseAdapterItemWithDiffCallback, BookItem4, BookDetailPagerItem {

    val type: BookType
    val name: String
    override val bookId: Int?
}
