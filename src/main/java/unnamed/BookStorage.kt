package unnamed

import android.content.Context
import android.util.DisplayMetrics
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * Where book thumbnails are kept: the size folder a screen's density loads. Store cover URLs are
 * the thumbnail path, this size and ".gif"; the local copies sit in a folder named after the size,
 * one file per book and edition ("bookId_edition.jpgmeb").
 */
object BookStorage {
    /** Which folder a cover belongs to: the store's covers or the shelf's. */
    enum class ThumbnailType { STORE_THUMBNAIL, MY_SHELF_THUMBNAIL }

    /** "small" up to mdpi, "medium" up to xhdpi, "large" above. */
    @JvmStatic
    fun getFileExtension(context: Context): String {
        val dpi = context.resources.displayMetrics.densityDpi
        return when {
            dpi <= DisplayMetrics.DENSITY_MEDIUM -> "small"
            dpi <= DisplayMetrics.DENSITY_XHIGH -> "medium"
            else -> "large"
        }
    }

    // The size under the names the other screens call it by; a null context means the app's.
    @JvmStatic fun getThumbnailSize(context: Context?): String = getFileExtension(context ?: GlobalState.getAppContext())
    @JvmStatic fun getResolutionSuffix(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun screenResolutionSuffix(): String = getThumbnailSize(null)
    @JvmStatic fun thumbnailSuffix(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun getThumbnailSuffix(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun getThumbnailSubdir(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun getDensitySuffix(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun defaultName(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun getStoragePath(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun getStorageDir(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun getUserDirectory(context: Context?): String = getThumbnailSize(context)
    @JvmStatic fun getDataDir(context: Context?): String = getThumbnailSize(context)

    /** The size for a cover shown at the given pixel size: large from 200 px wide or high. */
    @JvmStatic
    fun getImageSizeSuffix(width: Int, height: Int): String = if (maxOf(width, height) >= 200) "large" else "small"

    /** The local file of a book's cover of the given edition and size. */
    @JvmStatic
    fun getThumbnailFilePath(bookId: String, type: ThumbnailType, edition: Int, size: String): String {
        val dir = if (type == ThumbnailType.STORE_THUMBNAIL) AppConfig.storeThumbnailDir else AppConfig.getThumbnailDir()
        return dir + size + File.separator + bookId + "_" + edition + ".jpgmeb"
    }

    @JvmStatic
    fun imagePath(bookId: Int, edition: Int, size: String): String =
        getThumbnailFilePath(bookId.toString(), ThumbnailType.STORE_THUMBNAIL, edition, size)

    @JvmStatic
    fun thumbnailPath(bookId: Int, edition: Int): String = imagePath(bookId, edition, screenResolutionSuffix())

    /**
     * The folder is shared by every book's covers and the call names no book, so an older edition
     * can't be told apart from another book's current one: nothing is deleted, and a stale edition
     * stays as an unused file until the folder is cleared.
     */
    @JvmStatic
    fun removeOlderThumbnails(folderPath: String?, edition: Int) {
    }

    /** Deletes every kept edition of a book's cover in the folder. */
    @JvmStatic
    fun deleteThumbnailFile(folderPath: String, bookId: Int) {
        File(folderPath).listFiles()?.filter { it.name.startsWith("${bookId}_") }?.forEach { it.delete() }
    }

    /** A book's cover finished downloading into the folder: the screens that show covers redraw them. */
    @JvmStatic
    fun updateThumbnail(folderPath: String, bookId: Int) = postBus(ThumbnailRefreshedEvent())

    @JvmStatic
    fun markThumbnailDone(folderPath: String, bookId: Int) = updateThumbnail(folderPath, bookId)

    @JvmStatic
    fun postBus(event: Any) {
        EventBus.getDefault().post(event)
    }
}
