package unnamed

/**
 * A page of the similar-book dialog shown when an order fails: the book asked for and the similar
 * book offered in its place.
 */
data class BookPackageItem(val similarBook: SimilarBookCellItem, val requestBook: SimilarBookCellItem)
