package unnamed

/**
 * A store book list view model whose retry item carries the given list position.
 */
class BookRetryItemViewModel(
    bookType: BookType,
    clipPadding: Boolean = false,
    showList: Boolean = false,
    val position: Int
) : StoreBookListViewModel(bookType, clipPadding, showList) {
    override val tapToRetryItem = TapToRetryItem(bookType, position)
}
