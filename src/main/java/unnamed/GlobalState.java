/*
 * Process-wide static state and helpers for the app: display and tablet detection, database and
 * storage setup, file listing and deletion, hashing, and the in-memory store and user caches.
 * initialize runs after setAppContext and chains initDatabase, initStorage and the startup
 * service, in that order. Queued deletes and renames run one file per post on the main handler,
 * each runnable reposting itself until its list is empty. Many helpers only forward to managers
 * from ServiceLocator, and the clear methods reset the shared maps and lists so they are rebuilt
 * on next use.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belroto.meb.util.device.MissingPermissionException;
import com.twmacinta.util.MD5;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public class GlobalState {

    public static Handler mainHandler = new Handler();
    /**
     * Files waiting for queueRename and queueDelete; each list is null whenever its queue is idle
     * and is recreated by the next queued item.
     */
    public static ArrayList<PendingRename> pendingRenames = null;
    public static ArrayList<File> pendingDeletes = null;

    private static final int STATE_TABLET = 1;
    private static final int STATE_PHONE = 0;
    private static final int STATE_NOT_SET = -1;

    /**
     * Holds STATE_NOT_SET until isTablet first runs, then STATE_PHONE or STATE_TABLET for the rest
     * of the process.
     */
    public static int tabletState = -1;
    public static ConfigState cachedState = null;
    public static boolean initialized = false;
    /**
     * Non-null while a queue is draining; queueRename and queueDelete start a new runnable only
     * when theirs is null, so a single one runs per queue.
     */
    public static Runnable renameRunnable = null;
    public static Runnable deleteRunnable = null;
    public static int requestCounter = 0;

    public static String themeColor = "#00BF6C";

    /**
     * Wraps to 0 instead of incrementing past Integer.MAX_VALUE, so the counter never turns
     * negative.
     */
    public static void incrementCounter() {
        if (requestCounter < Integer.MAX_VALUE) {
            requestCounter++;
        } else {
            requestCounter = 0;
        }
    }

    public static Context appContext;

    public static ArrayList<Integer> categoryOrder = null;
    public static ArrayList<Integer> sortedIds = null;
    /**
     * Keyed by integer id in ascending order; clearBookMap empties it without replacing the map.
     */
    public static TreeMap<Integer, StoreBundle> bookMap = new TreeMap<Integer, StoreBundle>();
    public static TreeMap<Integer, StoreBundle> secondaryBookMap = new TreeMap<Integer, StoreBundle>();
    public static int selectedIndex = -1;
    public static StoreBundle currentBook = StoreBundle.createDefault();
    /**
     * Flags keyed by movie id; null until clearFlag first creates it, and set back to null by
     * clearFlagMap.
     */
    public static HashMap<Integer, Boolean> flagMap;
    public static int cacheVersion;
    public static String cachedText;
    /**
     * Starts at the app data folder; initStorage may move it to external storage through
     * setRootDir, which keeps appRootDir in step.
     */
    public static String rootDir = AppConfig.appDataDir;
    /** The same folder as rootDir, for the files that read it under this name. */
    public static String appRootDir = rootDir;
    /** The signed-in account is a device (guest) login, a mebuser-* account. */
    public static boolean isDeviceUser = false;
    /** A purchase is on its way to the server; a second one waits for it. */
    public static boolean isPurchaseInProgress = false;
    public static UserDatabaseHelper dbHelper;

    /**
     * Null until isBluestacks first runs, then caches its answer for the process.
     */
    public static Boolean isEmulator = null;

    static {
        // Runs after the field initializers, so themeColor holds this value once the class is
        // loaded.
        themeColor = "#D15C77";
        new ArrayList<>();
        new ArrayList<>();
    }

    public static void saveDeviceId(UUID uid) {
        DeviceIdProvider.saveDeviceId(uid);
    }

    public static boolean isTestMode() {
        return false;
    }

    public static void initDatabase(final Context context) {
        logDebugTagged("GlobalVariables", "initDatabase");
        // A reload keeps the app's one helper: DatabaseManager holds the first, and a second
        // connection to the same file would lock the other out.
        if (dbHelper == null || dbHelper.context != context) dbHelper = new UserDatabaseHelper(context);
        // A failure to create or upgrade the database file becomes an Error, which ordinary
        // Exception handlers do not catch; SQLException from opening is passed on unchanged.
        try {
            dbHelper.createOrUpgradeDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            dbHelper.openUserDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // DatabaseManager gets the helper only after the database is created and opened.
        DatabaseManager.initialize(dbHelper);
    }

    public static float pxToDp(float px, final Context context) {
        // densityDpi / 160 is the scale from dp to px: at 480 dpi it is 3, so 300 px gives 100 dp.
        return px / (getDisplayMetrics2(context).densityDpi / 160f);
    }

    public static float dpToPx(float dp, final Context context) {
        // At 320 dpi the scale is 2, so 16 dp becomes 32 px.
        return dp * (getDisplayMetrics2(context).densityDpi / 160f);
    }

    public static void setAppContext(final Context context) {
        appContext = context;
    }

    /**
     * Every density conversion in this class goes through fixDeviceDensity.
     */
    public static DisplayMetrics getDisplayMetrics2(final Context context) {
        return fixDeviceDensity(context.getResources().getDisplayMetrics());
    }


    /**
     * For one device model the reported density and densityDpi are replaced with fixed values; for
     * any other model the metrics pass through. The passed object is changed in place and
     * returned, so callers of getDisplayMetrics2 see the replaced values.
     */
    public static DisplayMetrics fixDeviceDensity(final DisplayMetrics dm) {
        if ("BTV-DL09".equalsIgnoreCase(Build.MODEL)) {
            dm.density = (float) 2.24375;
            dm.densityDpi = 359;
        }
        return dm;
    }

    public static Handler getMainHandler() {
        // Recreates the handler if the field has been cleared; new Handler() binds to the calling
        // thread's Looper.
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        return mainHandler;
    }


    public static boolean isTablet(final Activity activity) {

        // The answer is computed once and cached in tabletState, so later calls ignore their
        // activity argument.
        if (tabletState == STATE_NOT_SET) {
            // Before Honeycomb the device counts as a phone, and on the Honeycomb releases before
            // HONEYCOMB_MR2 always as a tablet.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                tabletState = STATE_PHONE;

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                tabletState = STATE_TABLET;
            } else if (activity instanceof Activity) {
                // A tablet needs both a diagonal of at least 6.5 inches and a shortest side of at
                // least 600 dp: a 1200 x 1920 screen at 320 dpi and density 2 gives about 7.08
                // inches and 600 dp, so it is a tablet.
                boolean isLargeTablet = getScreenDiagonalInches(activity) >= 6.5
                        && getScreenMinDp(activity) >= 600;
                tabletState = isLargeTablet ? STATE_TABLET : STATE_PHONE;
            } else {
                final boolean xlarge = ((activity.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE);
                final boolean large = ((activity.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE);
                tabletState = xlarge || large ? STATE_TABLET
                        : STATE_PHONE;
            }
        }

        return tabletState == STATE_TABLET;
    }

    public static double getScreenDiagonalInches(final Context context) {
        final DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        final float dpx = dm.xdpi;    // pixels per inch
        final float dpy = dm.ydpi;    // pixels per inch

        // Inches come from densityDpi, the density bucket, so the diagonal is approximate: 1080 x
        // 1920 at 480 dpi gives 2.25 and 4 inches, a diagonal of about 4.59.
        final int densityDpi = dm.densityDpi;
        float x = (float) dm.widthPixels / densityDpi;
        float y = (float) dm.heightPixels / densityDpi;

        double diagonalInches = Math.sqrt((x * x) + (y * y));
        return diagonalInches;
    }

    public static float getScreenMinDp(final Context context) {
        final DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        // Shortest side in dp, the same in either orientation: 1080 x 1920 at density 3 gives 360.
        return Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
    }

    public static float getScreenMaxDp(final Context context) {
        final DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        return Math.max(dm.widthPixels, dm.heightPixels) / dm.density;
    }

    public static float getScreenMinPx(final Context context) {
        final DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static float getScreenMaxPx(final Context context) {
        final DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        return Math.max(dm.widthPixels, dm.heightPixels);
    }


    /**
     * The logging helpers funnel into tagged methods: the forms without a tag use the tag Check,
     * and logWithTag, logTag and logWarning pass through logError with a null throwable.
     */
    public static void logDebugTagged(String classname, final String message) {
    }

    public static void logDebug(final String message) {
        logDebugTagged("Check", message);
    }

    public static void logError(final String logTag, final String errorMessage, final Throwable t) {
    }

    public static void logTraceTagged(String classname, final String message) {
    }

    public static void logStart(final String message) {
        logTraceTagged("Check", message);
    }

    public static void logTiming(final String message) {
        logTimingTagged("Check", message);
    }

    public static void logTimingTagged(String classname, final String message) {
    }

    public static void logVerbose(final String log) {
    }

    public static void logInfoTagged(String classname, final String message) {
    }

    public static void logInfo(final String message) {
        logInfoTagged("Check", message);
    }

    public static void logWithTag(final String logTag, final String message) {
        logError(logTag, message, null);
    }

    public static void logTag(final String logTag, final String message) {
        logWithTag(logTag, message);
    }

    public static void logWarning(final String message) {
        logWithTag("Check", message);
    }


    public static void releaseResources() {
    }

    public static void setCallback(final Callback callback) {
    }

    /**
     * Both features must be present; autofocus alone does not count.
     */
    public static boolean hasCameraAutofocus(final Context context) {
        final PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature("android.hardware.camera.autofocus")
                && pm.hasSystemFeature("android.hardware.camera");
    }

    public static boolean isBluestacks(final Context context) {
        // PackageChecker is asked once per process; its result is cached in isEmulator, so a later
        // install or removal of the package is not seen.
        if (isEmulator == null) {
            PackageChecker pc = PackageChecker.getInstance(context);
            pc.addPackage("com.bluestacks");
            if(pc.isInstalled()){
                isEmulator = true ;
            }else{
                isEmulator = false ;
            }
        }
        return isEmulator;
    }

    /**
     * Creates the map on first use; only positive ids are recorded, each as false, so an id of 0
     * or less leaves the map unchanged apart from that creation.
     */
    public static void clearFlag(final int movieID) {
        if (flagMap == null) {
            flagMap = new HashMap<Integer, Boolean>();
        }
        if (flagMap != null && movieID > 0) {
            flagMap.put(movieID, false);
        }
    }

    public static int getRequestCounter() {
        return requestCounter;
    }

    /**
     * The in-memory user changes first, then the users row matching its user name; the database
     * from dbHelper is closed in finally even when the update throws.
     */
    public static void disableFacebookShow() {
        getCurrentUser().setAllowFacebookShow(false);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("UPDATE users SET allowFacebookShow = 0 WHERE user_name = ?;",
                    new Object[]{getCurrentUser().getUserName()});
        } finally {
            db.close();
        }
    }

    static public void setAllowFacebookToPost(final boolean value) {
        getCurrentUser().setAllowFacebookToPost(value);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The flag is written as 1 or 0 into the SQL text, while the user name is bound as a
            // parameter.
            int i = value == true ? 1 : 0;
            db.execSQL("UPDATE users SET isAllowFacebookToPost = " + i + " WHERE user_name = ?;",
                    new Object[]{getCurrentUser().getUserName()});
        } finally {
            db.close();
        }
    }

    public static void applyOrientation() {
        // Landscape selects mode 0 and every other orientation mode 1; getDeviceType reads the
        // mode back.
        if (ServiceLocator.getUserManager().getOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LocalizationHelper.setMode(0);
        } else {
            LocalizationHelper.setMode(1);
        }
    }

    public static void setScreenMode(final int screenMode) {
        // Only 0 keeps mode 0; any other value becomes mode 1.
        if (screenMode == 0) {
            LocalizationHelper.setMode(0);
        } else {
            LocalizationHelper.setMode(1);
        }
    }

    public static void initialize() {
        // appContext must be set through setAppContext before this, since initDatabase builds its
        // helper from it; the startup service starts only after the database and storage steps
        // have returned.
        initDatabase(appContext);
        initStorage();
        ServiceLocator.getStartupService().start();
    }

    public static void initStorage() {
        // AppConfig is initialized before its appDataDir is compared below.
        AppConfig.init();
        String sdCardPath = PatchStore.getSdCardPathPart(true);
        // The old external storage path is recorded only when none is stored yet: the SD card path
        // if one is found, else the default download path.
        if (PatchStore.getOldExternalStoragePath() == null || PatchStore.getOldExternalStoragePath().isEmpty()) {
            if (sdCardPath == null || sdCardPath.isEmpty()) {
                PatchStore.setOldExternalStoragePath(DownloadStorage.getDefaultStoragePath());
            } else {
                PatchStore.setOldExternalStoragePath(sdCardPath);
            }

        }
        // The root stays in the app data folder when there is no SD card path or it equals the
        // default path or the app data folder itself; only a different SD card path moves the root
        // to the folder DownloadStorage gives.
        if (sdCardPath == null || sdCardPath.isEmpty() || sdCardPath.equals(DownloadStorage.getDefaultStoragePath()) || sdCardPath.equals(AppConfig.appDataDir)) {
            setRootDir(AppConfig.appDataDir);
        } else {
            setRootDir(DownloadStorage.getStorageRootDir(appContext));
        }

        File rootDir = new File(getRootDir());
        // Creates the root folder together with any missing parent folders.
        if (!rootDir.isDirectory()) {
            rootDir.mkdirs();
        }
    }

    public static String getDeviceIdHash() {
        MD5 md5 = new MD5();
        try {
            // MD5 of the device id's text form, returned as hex by the MD5 library.
            md5.Update(getDeviceId(GlobalState.getAppContext()).toString(), null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5.asHex();
    }


    public static boolean isCurrentBookLocked() {
        // Books are lockable only in the buffet store; with no current book, or one the user owns,
        // nothing is locked.
        if (!AppConfig.isBuffetStore) {
            return false;
        }

        if (GlobalState.currentBook == null) {
            return false;
        }

        return !ServiceLocator.getUserManager().isBookOwned(currentBook.id);
    }


    public static SortedMap<String, File> listAllFiles(File parentDir) {
        return listFilesFiltered(parentDir, "", "all", false, false);
    }

    /**
     * Returns the entries of parentDir keyed by absolute path, so the map is sorted by path and an
     * entry reached twice is kept once. A null or empty fileName, or a filter contained in the
     * word all, takes every entry; otherwise the filter picks a case-insensitive name test by
     * being contained in contain, start, end or equal, checked in that order. Directories are kept
     * only when includeDirectory is set, and subDir makes the call recurse into each directory.
     */
    public static SortedMap<String, File> listFilesFiltered(
            File parentDir, final String fileName, final String filter, boolean includeDirectory,
            boolean subDir) {

        long start = System.currentTimeMillis();
        logStart("getListFiles");
        SortedMap<String, File> map = new TreeMap<String, File>();
        // A missing folder, or one whose listing fails, gives an empty map rather than null.
        if (parentDir.isDirectory() == false) {
            logWarning("getListFiles parentDir not found");
            return map;
        }
        File[] listOfFiles = parentDir.listFiles();
        if (listOfFiles == null) {
            return map;
        }
        for (File f : listOfFiles) {
            // An empty filter is contained in all, so it also takes every entry.
            if (fileName == null || "".equals(fileName) || "all".contains(filter)) {
                if (f.isDirectory() && !includeDirectory) {
                } else {
                    map.put(f.getAbsolutePath(), f);
                }
            } else if ("contain".contains(filter)
                    && f.getName().toLowerCase().contains(fileName.toLowerCase())) {
                // Here and in each branch below, directories are skipped unless includeDirectory
                // is set.
                if (f.isDirectory() && !includeDirectory) {
                } else {
                    map.put(f.getAbsolutePath(), f);
                }
            } else if ("start".contains(filter)
                    && f.getName().toLowerCase().startsWith(fileName.toLowerCase())) {
                if (f.isDirectory() && !includeDirectory) {
                } else {
                    map.put(f.getAbsolutePath(), f);
                }
            } else if ("end".contains(filter)
                    && f.getName().toLowerCase().endsWith(fileName.toLowerCase())) {
                if (f.isDirectory() && !includeDirectory) {
                } else {
                    map.put(f.getAbsolutePath(), f);
                }
            } else if ("equal".contains(filter)
                    && f.getName().toLowerCase().equals(fileName.toLowerCase())) {
                if (f.isDirectory() && !includeDirectory) {
                } else {
                    map.put(f.getAbsolutePath(), f);
                }
            }
            if (subDir && f.isDirectory()) {
                map.putAll(listFilesFiltered(f, fileName, filter, true, includeDirectory));
            }

        }
        logTiming("getListFiles time "
                + (System.currentTimeMillis() - start));
        return map;
    }


    /**
     * Deletes, through deleteSecurely, the files in parentDir whose lower-cased path ends with
     * fileType and whose title matches path under the same filter words as listFilesFiltered. With
     * checkSubDir each directory is searched recursively instead of being matched itself. Returns
     * true when nothing failed, including when parentDir is missing or cannot be listed.
     */
    public static boolean deleteMatchingFiles(File parentDir, final String filter, final String path,
                                              String fileType, boolean checkSubDir) {
        if (parentDir.exists() == false) {
            return true;
        }
        File[] listOfFiles = parentDir.listFiles();
        if (listOfFiles == null) {
            return true;
        }

        // fileType is normalized to start with a dot, so pdf and .pdf both become .pdf, and a null
        // or empty type matches every file.
        if (fileType == null || fileType.isEmpty()) {
            fileType = "";
        } else {
            if (!fileType.startsWith(".")) {
                fileType = "." + fileType;
            }

        }
        boolean deleteSuccess = true;
        for (int i = 0; i < listOfFiles.length; i++) {
            if (checkSubDir && listOfFiles[i].isDirectory()) {
                // Once deleteSuccess is false the && skips both recursion and later deletes, so
                // after the first failure no further file is removed and the method returns false.
                if (deleteSuccess && deleteMatchingFiles(listOfFiles[i], filter, path, fileType, true)) {
                    deleteSuccess = true;
                } else {
                    deleteSuccess = false;
                }
            } else if ("".equals(fileType)
                    || listOfFiles[i].getAbsolutePath().toLowerCase().endsWith(fileType.toLowerCase())
                    || listOfFiles[i].getAbsolutePath().toLowerCase().endsWith(fileType.toLowerCase() + File.separator)) {

                logInfoTagged("Check", "delete file :" + listOfFiles[i].getAbsolutePath());
                String fileName = listOfFiles[i].getName();
                String fileTitle;
                if ("".equals(fileType)) {
                    // With no file type, the title is the name before the last dot, or the whole
                    // name when it has no dot, lower-cased for comparison with the lower-cased path.
                    int dotIndex = fileName.lastIndexOf(".");
                    fileTitle = (dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName).toLowerCase();
                } else {
                    // The type suffix is cut off the name: Book1.PDF with .pdf gives the title
                    // book1.
                    fileTitle = fileName.substring(0, fileName.length() - fileType.length()).toLowerCase();
                }

                // path is a name pattern compared with the title; a null or empty path, or a
                // filter within all, deletes every file that passed the type test.
                if (path == null || "".equals(path) || "all".contains(filter)) {
                    if (deleteSuccess && deleteSecurely(listOfFiles[i])) {
                        deleteSuccess = true;
                    } else {
                        deleteSuccess = false;
                    }

                } else if ("contain".contains(filter) && fileTitle.contains(path.toLowerCase())) {
                    if (deleteSuccess && deleteSecurely(listOfFiles[i])) {
                        deleteSuccess = true;
                    } else {
                        deleteSuccess = false;
                    }
                } else if ("start".contains(filter) && fileTitle.startsWith(path.toLowerCase())) {
                    if (deleteSuccess && deleteSecurely(listOfFiles[i])) {
                        deleteSuccess = true;
                    } else {
                        deleteSuccess = false;
                    }
                } else if ("end".contains(filter) && fileTitle.endsWith(path.toLowerCase())) {
                    if (deleteSuccess && deleteSecurely(listOfFiles[i])) {
                        deleteSuccess = true;
                    } else {
                        deleteSuccess = false;
                    }
                } else if ("equal".contains(filter) && fileTitle.equals(path.toLowerCase())) {
                    if (deleteSuccess && deleteSecurely(listOfFiles[i])) {
                        deleteSuccess = true;
                    } else {
                        deleteSuccess = false;
                    }
                }

                if (deleteSuccess) {
                    logWithTag("Check", "deleteAllFilesinDirectory file :" + listOfFiles[i].getAbsolutePath());
                }
            }
        }
        return deleteSuccess;
    }

    /**
     * Deletes a directory with all its contents, then the directory itself.
     */
    public static boolean deleteDirectory(File dir) {
        boolean success = true;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return true;
            }
            // Children go first because a directory can only be deleted once empty; after the
            // first failure the && skips the remaining children.
            for (File child : files) {
                if (child.isDirectory()) {
                    success = success && deleteDirectory(child);
                } else {
                    success = success && deleteSecurely(child);
                }
            }
        }
        // A directory that does not exist counts as deleted, since deleteSecurely returns true for
        // it.
        return success && deleteSecurely(dir);
    }

    public static void renameFile(final File file, final String newFileName) {
        String fullPath = file.getAbsolutePath();
        // Only the file name is swapped; the parent folder stays as it is. A failed rename is
        // logged.
        fullPath = new File(file.getAbsoluteFile().getParentFile(), newFileName).getAbsolutePath();
        logTiming("renameFile " + file.getName() + " to " + newFileName);
        if (!file.renameTo(new File(fullPath))) {
            logWarning("renameFile failed " + file.getName() + " to " + newFileName);
        }
    }

    @Deprecated
    public static User getCurrentUser() {
        return ServiceLocator.getUserManager().getCurrentUser();
    }

    /**
     * Overwrites filePath with the builder's text; an IOException is printed and not rethrown.
     */
    public static void writeStringToFile(StringBuilder oembedDataTabString, final String filePath) {
        BufferedWriter bufferedOut = null;
        logInfoTagged("CheckwriteStringToFile", "try to write file into " + filePath);
        try {
            StringBuilder buffer = oembedDataTabString;
            String fileInString = buffer.toString();
            bufferedOut = new BufferedWriter(new FileWriter(filePath));
            bufferedOut.write(fileInString);
            bufferedOut.flush();
            bufferedOut.close();
            logInfoTagged("CheckwriteStringToFile", "write file " + filePath + " success.");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static StringBuilder readFileToString(final String filePath) {
        if (null == filePath) {
            return null;
        }

        String path = filePath;
        // A file URI prefix is stripped before the path is opened.
        if (filePath.startsWith("file:///")) {
            path = filePath.replace("file:///", "");
        }
        logDebug("StructMeb start Read file ");
        final StringBuilder buffer = new StringBuilder();
        try {
            final BufferedReader reader = new BufferedReader(new FileReader(path));
            String line = "";
            // Each line gets a trailing newline, so the result ends with one whenever the file has
            // any line, even if the file itself did not.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            logWarning("readFileToString : open file " + filePath);
        }
        logDebug("StructMeb end Read file ");
        return buffer;
    }

    public static String normalizeSpaces(final String str) {
        if (str == null) {
            return "";
        }

        String result = str;
        // Each run of exactly four spaces becomes one, in a single pass: eight spaces shrink to
        // two, and three spaces stay three.
        result = result.replace("    ", " ");
        result = result.trim();

        return result;
    }

    public static void refreshUser(final Context context) {
        ServiceLocator.getUserManager().getCurrentUser(true, true);
    }

    public static boolean tryRefreshUser() {
        // Returns false without refreshing when no app context has been set.
        if (appContext != null) {
            refreshUser(appContext);
            return true;
        }
        return false;
    }

    public static int getDeviceType() {
        final String appCode = AppConfig.appCode;
        // 1 for the two listed app codes or any mode other than 0; 0 only for other apps in mode
        // 0, which applyOrientation sets for landscape.
        return "CUB".equals(appCode) || "BS7".equals(appCode) || LocalizationHelper.getMode() != 0 ? 1 : 0;
    }

    public static void setRootDir(final String path) {
        // Both names are updated together so code reading either field sees the same folder.
        rootDir = path;
        appRootDir = path;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static void clearSessionData() {
        ServiceLocator.getUserManager().clearSession();
    }

    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The product is taken in long, so large partitions do not overflow: 1,000,000 blocks of
        // 4096 bytes give 4,096,000,000 bytes.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static void handleCode(int v) {
    }

    public static void clearStoreCache() {
        // Drops the store-side caches; with currentBook null, isCurrentBookLocked returns false,
        // and the book map is cleared only in the buffet store.
        logDebug("clearStoreCache");
        setCallback(null);
        releaseResources();
        clearSortedIds();
        clearFlagMap();
        if (AppConfig.isBuffetStore) {
            clearBookMap();
        }

        currentBook = null;

        if (categoryOrder != null) {
            categoryOrder.clear();
            categoryOrder = null;
        }
        if (sortedIds != null) {
            sortedIds.clear();
            sortedIds = null;
        }
        ServiceLocator.getStoreManager().resetData();

    }


    public static void clearUserCache() {
        logDebug("clearUserCache");
        clearBookCache();
        clearSecondaryBookMap();
        clearSessionData();
        ServiceLocator.getCartManager().clearCache();
        ServiceLocator.getUserManager().clearCache();
    }


    public static void clearBookCache() {
        logInfo("*** clearBookMap");
        ServiceLocator.getMyBookManager().clear();
        ServiceLocator.getMyCloudManager().clear();
    }


    public static boolean isBookCached(final int bookId) {
        return ServiceLocator.getStoreManager().isCachedBook(bookId);
    }

    public static boolean isBookAvailable(final int bookId) {
        return ServiceLocator.getMyBookManager().isAvailable(bookId);
    }

    /**
     * Nulling both lists makes buildCategoryOrder rebuild the order on its next call.
     */
    public static void clearSortedIds() {
        categoryOrder = null;
        sortedIds = null;
    }

    public static void clearSecondaryBookMap() {
        if (secondaryBookMap != null) {
            secondaryBookMap.clear();
        }
    }

    /**
     * src is encoded with the platform's default charset; if the platform has no MD5 digest, the
     * bundled MD5 class computes the 16 bytes instead.
     */
    public static final byte[] md5Bytes(final String src) {
        byte[] md5 = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(src.getBytes());
            md5 = m.digest();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md5 == null) {
            MD5 md5Builder = new MD5();
            try {
                md5Builder.Update(src, null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            md5 = md5Builder.Final();
        }
        return md5;
    }

    public static String md5Hex(final String src) {
        String md5Hex = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(src.getBytes());
            byte[] md5 = m.digest();
            StringBuilder hexString = new StringBuilder();
            // 0xFF & b reads the byte as unsigned and short results get a leading zero: byte -1
            // gives ff, byte 10 gives a and then 0a, so the digest becomes 32 hex digits.
            for (byte b : md5) {
                String hex = Integer.toHexString(0xFF & b);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            md5Hex = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Falls back to the bundled MD5 class only when the platform lacks the algorithm.
        if (md5Hex == null) {
            MD5 md5Builder = new MD5();
            try {
                md5Builder.Update(src, null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            md5Hex = md5Builder.asHex();
        }
        return md5Hex;
    }

    /**
     * Moves from onto to, replacing any existing target. A null argument gives false, a missing
     * source gives true only when the target already exists, and identical paths give true without
     * touching the file.
     */
    public static boolean renameFileTo(final File from, final File to) {
        if (from == null || to == null) {
            return false;
        }
        if (!from.exists()) {
            return to.exists();
        }

        if (from.getAbsolutePath().equals(to.getAbsolutePath())) {
            return true;
        }

        // The old target is removed first so the rename has a free name.
        if (to.exists()) {
            deleteSecurely(to);
        }

        boolean result = from.renameTo(to);
        Log.e("SecureAction", from + " renameFileTo " + to + " success: " + result + " target exists " + from.exists());
        // After a failed rename the source is kept. The returned value reflects only the rename.
        if (result && from.exists()) {
            // A source still present after a successful rename is removed; failing to remove it is
            // logged but does not change the result.
            if (!deleteSecurely(from)) {
                Log.e("SecureAction", "renameFileTo **** " + from + " cannot delete after renameTo");
            }
        }
        return result;
    }

    public static void clearFlagMap() {
        if (flagMap != null) {
            flagMap.clear();
            flagMap = null;
        }
    }

    public static String formatDate(final Date date) {
        return Clock.formatDate(date);
    }

    public static Date parseDate(final String date) {
        return Clock.parseDate(date);
    }

    public static String formatDateTime(final Date date) {
        return Clock.formatDateTime(date);
    }

    public static String formatDateLocale(final Date date, final Locale locale) {
        return Clock.formatDateLocale(date, locale);
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * Builds the category id order once and caches it in categoryOrder; later calls return the
     * cached list and ignore bookList until clearSortedIds or clearStoreCache resets it.
     * Categories are ordered by book count, highest first, and by name within a count: for books
     * in Drama, Drama, Art and Comedy the counts are 2, 1 and 1, and the order is Drama, Art,
     * Comedy. A category name maps to a single id, the last one seen.
     */
    public static ArrayList<Integer> buildCategoryOrder(final List<Book2> bookList) {
        if (categoryOrder == null) {
            categoryOrder = new ArrayList<>();
            HashMap<Integer, String> categoryNameMap = new HashMap<>();
            HashMap<String, Integer> categoryIDMap = new HashMap<String, Integer>();
            HashMap<Integer, Integer> countMap = new HashMap<Integer, Integer>();
            if (bookList != null) {
                for (Book2 m : bookList) {
                    categoryIDMap.put(m.getCategoryName(), m.getCategoryId());
                    categoryNameMap.put(m.getCategoryId(), m.getCategoryName());
                    int count = countMap.containsKey(m.getCategoryId()) ? countMap.get(m.getCategoryId()) : 0;
                    countMap.put(m.getCategoryId(), count == 0 ? 1 : count + 1);

                }
            }
            ArrayList<Integer> countList = new ArrayList<>();
            // Distinct counts only, sorted descending, so each count's categories are emitted
            // once.
            for (int count : countMap.values()) {
                if (!countList.contains(count)) {
                    countList.add(count);
                }
            }
            Collections.sort(countList);
            Collections.reverse(countList);

            for (int count : countList) {
                ArrayList<String> categoryList = new ArrayList<String>();
                for (int key : countMap.keySet()) {
                    if (countMap.get(key) == count) {
                        categoryList.add(categoryNameMap.get(key));
                    }
                }
                Collections.sort(categoryList);
                for (String s : categoryList) {
                    categoryOrder.add(categoryIDMap.get(s));
                }
            }
        }
        return categoryOrder;
    }

    public static UUID getDeviceId(final Context context) {
        try {
            // Returns null when reading the id throws MissingPermissionException.
            return DeviceIdProvider.getDeviceId(context);
        } catch (MissingPermissionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveUserInfo(final User user) {
        if (user != null) {
            ServiceLocator.getUserManager().saveUserToCache(user);
        }
    }

    /**
     * Renames the file to its path plus the current milliseconds and deletes that renamed file,
     * which frees the original name. Returns true for a missing file, and otherwise only when both
     * rename and delete succeed; if the rename fails the file stays in place. A directory is
     * removed only when empty, as File.delete requires.
     */
    public static boolean deleteSecurely(final File fileToDelete) {
        if (!fileToDelete.exists()) {
            return true;
        }
        File tmp = new File(fileToDelete.getAbsolutePath() + System.currentTimeMillis());
        boolean result = fileToDelete.renameTo(tmp);
        boolean deleted = tmp.delete();
        result = result && deleted;
        Log.e("SecureAction", "Deleting " + fileToDelete + " delete(): " + result);
        return result;
    }

    /**
     * Queues all but the numberOfFiles most recently modified entries of cacheFolder for deletion:
     * with 10 files and 3 to keep, the 7 oldest are queued. Nothing is queued when the folder
     * cannot be listed or holds no more than numberOfFiles entries, and deletion itself happens
     * later on the main handler.
     */
    public static void deleteOldFiles(File cacheFolder, final int numberOfFiles) {
        File[] files = cacheFolder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(final File lhs, final File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });

        for (int i = 0; i < files.length - numberOfFiles; i++) {
            logDebug("deleteOldFile " + files[i].getName() + " : " + files[i].lastModified());
            queueDelete(files[i]);
        }
    }

    /**
     * Adds the file to pendingDeletes and, if no runnable is active, posts one to the main
     * handler. That runnable deletes one file per run and reposts itself, so each deletion is a
     * separate main-thread message and files queued meanwhile join the same pass; once the list is
     * empty it nulls the list and itself so the next call starts afresh.
     */
    public static void queueDelete(final File oldFile) {
        if (pendingDeletes == null) {
            pendingDeletes = new ArrayList<File>();
        }
        pendingDeletes.add(oldFile);
        if (deleteRunnable == null) {
            deleteRunnable = new Runnable() {

                @Override
                public void run() {
                    if (pendingDeletes.isEmpty()) {
                        pendingDeletes = null;
                    }

                    if (pendingDeletes == null) {
                        deleteRunnable = null;
                        return;
                    }

                    // The entry is removed whether or not the delete succeeded, so a file that
                    // cannot be deleted is not retried.
                    deleteSecurely(pendingDeletes.get(0));
                    pendingDeletes.remove(0);
                    getMainHandler().post(this);
                }
            };
            getMainHandler().post(deleteRunnable);
        }
    }

    public static void clearBookMap() {
        if (bookMap != null) {
            bookMap.clear();
        }
    }

    /**
     * Works like queueDelete: renames run one per main-handler message, in the order they were
     * queued, and the list and runnable go back to null once drained.
     */
    public static void queueRename(final File oldFile, final String newFileName) {
        if (pendingRenames == null) {
            pendingRenames = new ArrayList<PendingRename>();
        }
        pendingRenames.add(new PendingRename(oldFile, newFileName));
        if (renameRunnable == null) {
            renameRunnable = new Runnable() {

                @Override
                public void run() {
                    if (pendingRenames == null || pendingRenames.isEmpty()) {
                        pendingRenames = null;
                        renameRunnable = null;
                        return;
                    }
                    // A failed rename is only logged by renameFile, and its entry is dropped all
                    // the same.
                    renameFile(pendingRenames.get(0).file, pendingRenames.get(0).newName);
                    pendingRenames.remove(0);
                    getMainHandler().post(this);
                }
            };
            getMainHandler().post(renameRunnable);
        }
    }

    public static CartManager getUserCache() {
        return ServiceLocator.getCartManager();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getGlobalContext() {
        return getAppContext();
    }

    /** This device's id: the pass phrase that ties a downloaded book's key to the device. */
    public static UUID getDeviceUuid(final Context context) {
        return getDeviceId(context);
    }

    public static UUID getDeviceInfo(final Context context) {
        return getDeviceId(context);
    }

    public static UUID getPassPhrase(final Context context) {
        return getDeviceId(context);
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static String hash(final String src) {
        return md5Hex(src);
    }

    public static boolean isLargeScreen(final Context context) {
        // The same 600 dp shortest-side test isTablet uses, without the diagonal check or caching.
        return getScreenMinDp(context) >= 600;
    }

    public static void loadCurrentUser(final Context context) {
        ServiceLocator.getUserManager().loadUserProfile(true, false);
    }

    public static void logVerboseTagged(String classname, final String message) {
    }

    /** Marks a book the user has just got as new on the shelf. */
    public static void markNewBook(final int bookId) {
        // Uses the DatabaseManager's shared connection, released in finally, instead of closing a
        // database as the dbHelper-based updates do.
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        try {
            db.execSQL("UPDATE mybooks SET is_new = 1 WHERE user_name = ? AND book_id = ?",
                    new Object[]{getCurrentUser().getUserName(), bookId});
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /** Storage permission has just been granted: the book folder can now be set up. */
    public static void onStoragePermissionGranted() {
        initStorage();
    }

    /** Keeps whether the signed-in account is a device login, for the next start. */
    public static void saveLoginState() {
        // apply() writes the preference in the background; the value stored is whatever
        // isDeviceUser holds at call time.
        getAppContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("is_device_user", isDeviceUser).apply();
    }
}
