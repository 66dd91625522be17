package unnamed

/**
 * Cover files under the names the downloader and the reader's end-of-book page use; the folders
 * and file names are BookStorage's.
 */
object ThumbnailUtil {
    enum class ThumbnailType { STORE_THUMBNAIL, SHELF_THUMBNAIL }

    /** The size folder ("small"/"large") for a cover shown at the given pixel size. */
    @JvmStatic
    fun getThumbnailSize(width: Int, height: Int): String = BookStorage.getImageSizeSuffix(width, height)

    @JvmStatic
    fun getThumbnailPath(bookId: String, type: ThumbnailType, edition: Int, size: String): String =
        BookStorage.getThumbnailFilePath(
            bookId,
            if (type == ThumbnailType.STORE_THUMBNAIL) BookStorage.ThumbnailType.STORE_THUMBNAIL else BookStorage.ThumbnailType.MY_SHELF_THUMBNAIL,
            edition, size
        )

    /** The store covers' folder of one size, where the downloader puts a book's cover. */
    @JvmStatic
    fun getStoreFolder(size: String): String = AppConfig.storeThumbnailDir + size

    /** The shelf cover of a book at the screen's size, first edition. */
    @JvmStatic
    fun getBookDir(bookId: Int): String =
        getThumbnailPath(bookId.toString(), ThumbnailType.SHELF_THUMBNAIL, 1, BookStorage.screenResolutionSuffix())
}
