package unnamed

/**
 * The URL of a book's large thumbnail under the book's thumbnail folder URL.
 */
object ThumbnailHelper {
    @JvmStatic
    fun buildThumbnailPath(thumbnailPath: String, bookId: Int): String = thumbnailPath.toThumbnailUrl(bookId)
}
