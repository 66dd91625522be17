/*
 * Groups shelf data: two BookPack maps keyed by Int and a list of Book2.
 */
package unnamed

class ShelfContent(
    val seriesPackMap: Map<Int, BookPack>,
    val magazinePackMap: Map<Int, BookPack>,
    val bookList: List<Book2>
)
