package unnamed

/** Books of one kind whose promotions are asked for together. */
data class BookKeyList(
    val key: BookType,
    val bookIds: List<Int>
)
