package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.TreeMap;
import java.util.UUID;

/**
 * GlobalState under its older name, with the members the older callers read: the application
 * context, the current user's profile, the store bundle lists and the device identifiers.
 */
public class GlobalVariables extends GlobalState {

    /** How the store list shows bundles, as getBundleInformation sent it. */
    public static Integer bundleShowType = null;
    public static int defaultBundleType = -1;
    /** Every bundle type of the store, by type id. */
    public static TreeMap<Integer, StoreBundle> storeBundleList = new TreeMap<>();
    /** The bundles the user holds and that have not expired, by type id. */
    public static TreeMap<Integer, StoreBundle> userStoreBundleList = new TreeMap<>();
    /** A device login ("mebuser-..."), not a registered account. */
    public static boolean isGuestUser = true;

    private static String deviceKey = null;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static Context getGlobalContext() {
        return getAppContext();
    }

    public static User getCurrentUserProfile() {
        return getCurrentUser();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static UUID getDeviceUuid(Context context) {
        return getDeviceId(context);
    }

    /** The MD5 of src in lower-case hex, as the sign-up and point calls send passwords. */
    public static String md5(String src) {
        return md5Hex(src);
    }

    public static String getEncodedDeviceId() {
        return getDeviceIdHash();
    }

    /** The key the page caches are sealed with: this device's id. */
    public static String getDeviceKey(Context context) {
        if (deviceKey == null) {
            UUID id = getDeviceId(context);
            deviceKey = id == null ? "" : id.toString();
        }
        return deviceKey;
    }

    public static void setDeviceKey(String key) {
        deviceKey = key;
    }

    /** The pass phrase a downloaded book's key is stored under: this device's id, as the readers decrypt it. */
    public static String getDeviceDescription(Context context) {
        return String.valueOf(getDeviceId(context));
    }

    public static int getLanguageMode() {
        return LocalizationHelper.getLanguage();
    }

    public static String getCurrentSdcardPath() {
        String path = PatchStore.getSdCardPathPart(true);
        return path == null ? "" : path;
    }

    public static String getFormattedDate(Date date) {
        return Clock.formatDate(date);
    }

    public static String getFormattedDateTime(Date date) {
        return Clock.formatDateTime(date);
    }

    public static boolean deleteFolder(File dir) {
        return deleteDirectory(dir);
    }

    /** Deletes the folder and everything in it; true when nothing is left. */
    public static boolean canDeleteRecursively(File dir) {
        return deleteDirectory(dir) || !dir.exists();
    }

    public static void log(String tag, String message) {
        logWithTag(tag, message);
    }

    public static void log(String message) {
        logDebug(message);
    }

    public static void logDebug(String tag, String message) {
        logWithTag(tag, message);
    }

    public static void logErrorTagged(String tag, String message) {
        logError(tag, message, null);
    }

    public static void logMessage(String message) {
        logDebug(message);
    }
}
