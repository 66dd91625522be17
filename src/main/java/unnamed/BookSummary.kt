/*
 * Holds the id, title, thumbnail URL, author and publisher of one book.
 */
package unnamed

class BookSummary(
    val id: Int,
    val bookName: String,
    val thumbnailUrl: String,
    val authorName: String,
    val publisherName: String
)
