/*
 * Immutable record of a book's thumbnail path, pixel size and file size.
 */
package unnamed

class BookThumbnailInfo(
        val bookId: Int,
        val thumbnailPath: String,
        val width: Int,
        val height: Int,
        val fileSize: Int
)
