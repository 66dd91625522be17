/*
 * A store book list view model whose retry item carries the book type and the index of this entry.
 */
package unnamed

class BookRetryItem(
        bookType: BookType,
        isSelectable: Boolean = false,
        showWish: Boolean = false,
        val index: Int,
        isGrid: Boolean = false
) : StoreBookListViewModel(bookType, isSelectable, showWish, isGrid) {
    override val tapToRetryItem = TapToRetryItem(bookType,index)
}
