package unnamed

/**
 * The URL of a book's large thumbnail under the book's thumbnail folder URL.
 */
object ThumbnailPathBuilder {
    @JvmStatic
    fun buildPath(thumbnailPath: String, bookId: Int): String = ThumbnailHelper.buildThumbnailPath(thumbnailPath, bookId)
}
