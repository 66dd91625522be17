package unnamed;

import android.content.Context;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Where book covers are kept and which size of cover this device asks the store for: "large" on
 * tablets, "small" on phones. Store cover URLs are the thumbnail path, this size and ".gif"; the
 * local copies sit in a folder named after the size, one file per book and edition
 * ("bookId_edition.jpgmeb").
 */
public class BookStorage {

    /** Which folder a cover belongs to: the store's covers or the shelf's. */
    public enum ThumbnailType { STORE_THUMBNAIL, MY_SHELF_THUMBNAIL }

    public static final String LARGE = ImageSize.LARGE.getData();
    public static final String SMALL = ImageSize.SMALL.getData();

    /** The cover size for this device. */
    public static String getThumbnailSize(Context context) {
        Context c = context != null ? context : GlobalState.getAppContext();
        return c != null && DisplayUtils.isTablet(c) ? LARGE : SMALL;
    }

    // The size under the names the callers use for it.
    public static String getResolutionSuffix(Context context) { return getThumbnailSize(context); }
    public static String screenResolutionSuffix() { return getThumbnailSize(null); }
    public static String thumbnailSuffix(Context context) { return getThumbnailSize(context); }
    public static String getThumbnailSuffix(Context context) { return getThumbnailSize(context); }
    public static String getThumbnailSubdir(Context context) { return getThumbnailSize(context); }
    public static String getDensitySuffix(Context context) { return getThumbnailSize(context); }
    public static String getFileExtension(Context context) { return getThumbnailSize(context); }
    public static String defaultName(Context context) { return getThumbnailSize(context); }
    public static String getStoragePath(Context context) { return getThumbnailSize(context); }
    public static String getStorageDir(Context context) { return getThumbnailSize(context); }
    public static String getUserDirectory(Context context) { return getThumbnailSize(context); }
    public static String getDataDir(Context context) { return getThumbnailSize(context); }

    /** The size for a cover shown at the given pixel size: large from 200 px wide or high. */
    public static String getImageSizeSuffix(int width, int height) {
        return Math.max(width, height) >= 200 ? LARGE : SMALL;
    }

    /** The local file of a book's cover of the given edition and size. */
    public static String getThumbnailFilePath(String bookId, ThumbnailType type, int edition, String size) {
        String dir = type == ThumbnailType.STORE_THUMBNAIL ? AppConfig.storeThumbnailDir : AppConfig.getThumbnailDir();
        return dir + size + File.separator + bookId + "_" + edition + ".jpgmeb";
    }

    public static String imagePath(int bookId, int edition, String size) {
        return getThumbnailFilePath(Integer.toString(bookId), ThumbnailType.STORE_THUMBNAIL, edition, size);
    }

    public static String thumbnailPath(int bookId, int edition) {
        return imagePath(bookId, edition, screenResolutionSuffix());
    }

    /**
     * The folder is shared by every book's covers and the call names no book, so an older edition
     * can't be told apart from another book's current one: nothing is deleted, and a stale edition
     * stays as an unused file until the folder is cleared.
     */
    public static void removeOlderThumbnails(String folderPath, int edition) {
    }

    /** Deletes every kept edition of a book's cover in the folder. */
    public static void deleteThumbnailFile(String folderPath, int bookId) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(bookId + "_")) file.delete();
        }
    }

    public static void postBus(Object event) {
        EventBus.getDefault().post(event);
    }
}
