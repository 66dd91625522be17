package unnamed

/** One book of the similar-book dialog: what its cell shows. */
data class SimilarBookCellItem(
    val bookId: Int,
    val bookName: String,
    val coverUrl: String,
    val author: String,
    val publisher: String,
)
