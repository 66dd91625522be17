/*
 * Downloads one URL to targetPath in the background, by one of two routes. The first is the system
 * DownloadManager, used for .meb, .mpub and .mp3meb files when AppConfig.isAndroidRange is set and
 * the device is connected; a main-looper Runnable then polls monitorDownload. The second streams
 * the body over OkHttp (when FeatureFlags.isAlwaysOn) or URLConnection into targetPath + ".tmp"
 * and renames it. Both routes report through notifyProgress, reportBytesDownloaded and
 * sendFinishedResponse to an optional ASKActivity and DownloadCallback. The finished flag lets
 * only the first completion through, and downloaded .meb files get their header zeroed before they
 * count as done.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.belroto.meb.ASKActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Takes the URL as the first execute argument. doInBackground always returns null, so outcomes
 * travel through the status field, the callbacks and sendFinishedResponse.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * When true, a successful streamed download calls createDirectory(targetPath) instead of
     * prepareBookFolder.
     */
    public boolean createDirectoryOnly = false;
    /**
     * targetPath with Logger's root dir swapped for AppConfig.appDataDir. monitorDownload renames
     * the finished DownloadManager file to this path and deletes it on failure.
     */
    public String localPath;
    /**
     * Expected length from the response. OkHttp and URLConnection both give -1 when the length is
     * unknown, and the completion check treats -1 as acceptable.
     */
    public long totalBytes;
    /**
     * On the DownloadManager route this is cut down to its directory part while the request is
     * built, then restored if building fails.
     */
    public String targetPath;
    public String taskId;
    public ASKActivity activity;
    public long bytesDownloaded = 0;
    /**
     * Milliseconds with no byte growth after which monitorDownload drops the DownloadManager
     * entry; 0 turns the check off.
     */
    public long downloadTimeout = 0;
    /**
     * Set to null once onFinished has been called on it, so it never gets two finish calls.
     */
    public DownloadCallback listener;

    /**
     * Created on the main looper the first time the DownloadManager route runs, so monitorDownload
     * runs on the UI thread.
     */
    public Handler handler = null;
    /**
     * Once true, sendFinishedResponse returns at once, so later completion paths stay silent.
     */
    public boolean finished = false;
    public String url = null;
    /**
     * 0 not started, 1 bytes arriving, 2 finished and saved, 3 failed, as set throughout this
     * class.
     */
    public int status = 0;
    /**
     * -1 means no DownloadManager entry belongs to this task.
     */
    public long downloadId = -1;
    public boolean usingDownloadManager = false;
    public boolean canceled = false;
    /**
     * Static, so every task shares the manager obtained from the first context that reached
     * getDownloadManager.
     */
    public static DownloadManager downloadManager;
    public Context context;
    public String callerName = "";
    public OkHttpClient httpClient;

    /**
     * Last time monitorDownload saw the byte count grow; the timeout measures from here.
     */
    public Date lastProgressTime = DateFormatter.now();

    /**
     * Each instance builds its own OkHttpClient. The three-argument form below leaves
     * createDirectoryOnly false.
     */
    public DownloadTask(String taskId, String targetPath, boolean createDirectoryOnly,  DownloadCallback listener) {
        super();

        this.targetPath = targetPath;
        this.taskId = taskId;
        this.activity = null;
        this.createDirectoryOnly = createDirectoryOnly;
        this.listener = listener;
        this.httpClient = HttpClientFactory.newBuilder(60_000, 32, 16, new RetryPolicy()).build();
    }

    public DownloadTask(String taskId, String targetPath, DownloadCallback listener) {
        super();
        this.targetPath = targetPath;
        this.taskId = taskId;
        this.activity = null;
        this.listener = listener;
        this.httpClient = HttpClientFactory.newBuilder(60_000, 32, 16, new RetryPolicy()).build();
    }

    public interface DownloadCallback {
        void onProgress(String taskId, int percent, long downloadedBytes, long totalBytes);
        void onFinished(String taskId, boolean success, String message);
    }

    /**
     * Removes the DownloadManager entry when one was enqueued and sets canceled, which ends the
     * stream loop and the polling Runnable. It then tells the activity. A listener is sent a
     * "canceled" failure directly and dropped; setting finished there makes later finish reports
     * return early.
     */
    public void cancelDownload() {
        if (usingDownloadManager && downloadId != -1) {
            Logger.logDebugTagged("downloadTask" + this.hashCode(), "Cancel Download Queue: " + downloadId);
            getDownloadManager().remove(downloadId);
        }
        this.canceled = true;
        if (this.activity != null) {
            this.activity.getASKAsyncTaskCancel(this.taskId);
        }
        if (listener != null) {
            finished = true;
            listener.onFinished(this.taskId, false, "canceled");
            listener = null;
        }
    }

    /**
     * Makes sure the book folder exists under sdCardPath/userFolder/bookId. It first tries the
     * DownloadStorage folder helpers and then falls back to plain mkdirs, reporting each step
     * that fails.
     */
    public final void prepareBookFolder(String bookId, String sdCardPath)
    {
        try {
            // Does nothing when DownloadStorage already finds the book folder.
            if(!DownloadStorage.folderExists(DownloadStorage.findBookFolder(bookId))) {
                File appFolder = new File(sdCardPath);
                DocumentFile rootFolder = DownloadStorage.getFolder(appFolder);

                // If the root cannot be looked up as a DocumentFile, it is made with mkdirs and
                // then createFolder. If both fail, the failure is reported and the user-folder
                // lookup below is skipped.
                if(rootFolder == null) {
                    appFolder.mkdirs();
                    rootFolder = DownloadStorage.createFolder(appFolder);

                    if(rootFolder == null) {
                        ErrorLogger.report("DownloadFilesTask can't create appFolder " + appFolder.getAbsolutePath(), new Throwable("appFolder isDirectory "+ appFolder.isDirectory()));
                    }
                }

                DocumentFile createUserFolder = null;

                if(rootFolder != null) {
                    createUserFolder = rootFolder.findFile(Logger.getCurrentUser().getUserFolder());
                }

                // Falls back to DownloadStorage.createUserFolder when the root is missing or has
                // no child named after the current user's folder.
                if (createUserFolder == null) {
                    createUserFolder = DownloadStorage.createUserFolder(sdCardPath, Logger.getCurrentUser().getUserFolder());
                }

                if (createUserFolder != null) {
                    createUserFolder.createDirectory(bookId);
                }

                // Checks again after the DocumentFile attempts and falls back to java.io paths.
                // These are built by plain concatenation with no separator between sdCardPath and
                // the user folder. For example "/r" + "/u" + "/" + "b1" gives "/r/u/b1".
                if(DownloadStorage.findBookFolder(bookId) == null) {
                    File rootDir = new File(sdCardPath);
                    File userDir = new File(sdCardPath + Logger.getCurrentUser().getUserFolder());
                    String bookFolderPath = sdCardPath + Logger.getCurrentUser().getUserFolder() + "/" + bookId;
                    File bookFolderDir = new File(bookFolderPath);
                    if (!bookFolderDir.isDirectory()) {
                        bookFolderDir.mkdirs();
                    }

                    if (!bookFolderDir.isDirectory()) {
                        Throwable error;
                        // Picks the error text by whether the root lookup failed, so the report
                        // shows which level was missing.
                        if (rootFolder == null) {
                            error = new Throwable("rootDir is null rootFolder " + rootDir.getAbsolutePath() + " exists " + rootDir.exists() + " isDirectory " + rootDir.isDirectory() + " bookFolderDir isDirectory " + bookFolderDir.isDirectory());
                        } else {
                            error = new Throwable("createBookFolder is null userFolder " + userDir.getAbsolutePath() + " exists " + userDir.exists() + " isDirectory " + userDir.isDirectory() + " bookFolderDir isDirectory " + bookFolderDir.isDirectory());
                        }
                        ErrorLogger.report("DownloadFilesTask can't create directory '" + bookFolderPath + "'", error);
                    }
                }
            }
        }catch (NullPointerException e){
            PatchStore.setSdCardPath(AppConfig.appDataDir);
            Logger.setRootDir(AppConfig.appDataDir);
        }
    }

    public final void createDirectory(String path)
    {
        File myDir = new File(path);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
    }

    /**
     * Either enqueues a DownloadManager request and returns right away, leaving completion to
     * polling, or streams synchronously on the background thread. Any failure while building the
     * DownloadManager request falls through to streaming.
     */
    @Override
    public String doInBackground(String... aurl) {
        localPath = targetPath.replace(Logger.getRootDir(), AppConfig.appDataDir);
        if (targetPath == null) {
            sendFinishedResponse(false, this.taskId + ":FilePathError");
            return null;
        }
        url = aurl[0];
        String completeUrl = aurl[0].replace("\\", "");
        boolean isMebFile = targetPath.endsWith(".meb") || targetPath.endsWith(".mpub") || targetPath.endsWith(".mp3meb");
        if(isMebFile) {
            completeUrl = completeUrl + "?nocache=" + System.currentTimeMillis();
        }
        // The activity is used as the context when set, else the app context; getDownloadManager
        // and moveToDestination read it.
        if (this.activity != null) {
            context = activity;
        } else {
            context = Logger.getAppContext();
        }
        if (AppConfig.isAndroidRange && ConnectivityInfo.getInstance().isConnected() && isMebFile){
            usingDownloadManager = true;
            // Saved because targetPath is cut down to its directory below, and the catch must put
            // the full path back for the streaming fallback.
            final String requestedPath = targetPath;
            try {
                Request request = new Request(
                        Uri.parse(completeUrl));
                request.setAllowedNetworkTypes(
                        Request.NETWORK_WIFI | Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false);
                request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
                Logger.logWithTag("downloadTask" + this.hashCode(), "download manager enqueue url " + completeUrl);

                // Worked example with root "/r", user folder "/u" and targetPath
                // "/r/u/b1/book.meb": fileName is "book.meb" and the destination dir is
                // "meb//u/b1/". targetPath becomes "/r/u/b1/" and fileNameWithoutExt becomes "b1".
                final Uri outputUri = Uri.parse(targetPath);
                final String fileName = outputUri.getLastPathSegment();
                String dirPrefix = "meb/";
                String dirSuffix = outputUri.getPath()
                        .replace(Logger.getRootDir(), "")
                        .replace(fileName, "");
                String destinationDirPath = dirPrefix + dirSuffix;
                targetPath = targetPath.replace(fileName, "");
                String fileNameWithoutExt = outputUri.getPath()
                        .replace(Logger.getRootDir() + Logger.getCurrentUser().getUserFolder(), "")
                        .replace(fileName, "")
                        .replace(File.separator, "");

                // No dot is added, so "book.meb" is saved as "book.mebtmp"; monitorDownload maps
                // ".mebtmp" and ".mpubtmp" back to the real extension.
                String loadFileName = fileName + "tmp";
                Logger.logInfo("DownloadManager request dir: " + destinationDirPath + " fileName:" + loadFileName);

                // With the Android Q flag the file goes to the app-specific external dir,
                // otherwise to the shared external storage dir.
                if (FeatureFlags.isAndroidQ) {
                    request.setDestinationInExternalFilesDir(Logger.getAppContext(), destinationDirPath, loadFileName);
                } else {
                    request.setDestinationInExternalPublicDir(destinationDirPath, loadFileName);
                }

                // Reuses a pending or running DownloadManager entry for the same temp file instead
                // of enqueuing a second one.
                downloadId = findExistingDownloadId();

                if (downloadId == -1) {
                    // Enqueue a new download
                    downloadId = getDownloadManager().enqueue(request);
                    Logger.logInfo("DownloadManager enqueue ID:" + downloadId);
                } else {
                    Logger.logWarning("DownloadManager file is downloading with ID:" + downloadId);
                }

                final long id = downloadId;
                // The book folder is prepared under Logger's root, and also under appDataDir when
                // the two differ, because moveToDestination may move the file between them.
                prepareBookFolder(fileNameWithoutExt, Logger.getRootDir());
                if(!AppConfig.appDataDir.equals(Logger.getRootDir())) {
                    prepareBookFolder(fileNameWithoutExt, AppConfig.appDataDir);
                }

                // Polls the download state every 500 ms until monitoring stops
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // Stops rescheduling once the task is canceled or monitorDownload returns
                        // false. A false return means monitorDownload has already sent the finish
                        // report.
                        boolean checkDownload = !canceled && monitorDownload(id);
                        if (handler != null && checkDownload) {
                            handler.postDelayed(this, 500);
                        }
                    }
                };
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }

                handler.post(r);

            } catch (Exception e) {
                e.printStackTrace();
                targetPath = requestedPath;
                if (downloadId != -1) {
                    getDownloadManager().remove(downloadId);
                    downloadId = -1;
                }
                usingDownloadManager = false;
            }
        }

        if (!usingDownloadManager) { // not usingDownloadManager
            try {
                InputStream input = null;
                OutputStream output = null;
                boolean success = false;

                // bookId is derived by stripping parts of the path. For example
                // "/r/u/b1/media/a.mp3" with root "/r" and user "/u" becomes "/b1/media/a.mp3",
                // then "/b1/media/", then "/b1//", and finally "b1".
                String bookId = targetPath.replace(Logger.getRootDir() + Logger.getCurrentUser().getUserFolder(), "")
                        .replace(Uri.parse(targetPath).getLastPathSegment(), "")
                        .replace("media", "")
                        .replace(File.separator, "");

                // OkHttp is only tried when FeatureFlags.isAlwaysOn is set. A non-2xx response or
                // an IOException leaves input null, which selects the URLConnection fallback.
                if(FeatureFlags.isAlwaysOn) {
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.url(completeUrl);
                    okhttp3.Request httpRequest = requestBuilder.build();
                    try {
                        Response response = this.httpClient.newCall(httpRequest).execute();
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            totalBytes = body.contentLength();
                            input = body.byteStream();
                        } else {
                            input = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        input = null;
                    }
                } else {
                    input = null;
                }

                // connect() is used only to read the content length. The bytes then come from
                // url.openStream, which opens its own connection.
                if(input == null) {
                    URL url = new URL(completeUrl);
                    URLConnection connection = url.openConnection();

                    Logger.logWithTag("downloadTask" + this.hashCode(), "do url " + url + " book Id = " + bookId);

                    connection.connect();

                    totalBytes = connection.getContentLength();
                    input = url.openStream();
                }

                // A leftover temp file from an earlier attempt is deleted so the new bytes do not
                // land after old ones.
                File f = new File(targetPath + ".tmp");
                if (f.exists())
                    Logger.deleteSecurely(f);

                File parent = f.getParentFile();
                if (!parent.exists())
                    parent.mkdirs();

                input = new BufferedInputStream(input);
                output = new FileOutputStream(targetPath + ".tmp");

                byte data[] = new byte[1024];

                long total = 0;

                int count = 0;

                // Percent is computed per 1 KB read. For example 512 of 2048 bytes gives 25. With
                // totalBytes -1, 512 bytes give -51200, which is clamped to 0.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    bytesDownloaded = total;

                    int percent = 0;
                    if (totalBytes != 0)
                        percent = (int) (total * 100 / totalBytes);
                    if (percent < 0)
                        percent = 0;

                    notifyProgress(percent, total, totalBytes);
                    reportBytesDownloaded((int) total);

                    notifyProgress((int) (total * 100 / totalBytes), total, totalBytes);

                    // After a cancel the bytes just read are dropped and the loop ends, so the
                    // temp file holds only what was written before.
                    if(!canceled) {
                        output.write(data, 0, count);
                        status = 1;
                    } else {
                        break;
                    }
                }

                Logger.logWithTag("downloadTask" + this.hashCode(), " download finish:" + targetPath + "total =" + total + " length =" + totalBytes);
                // A canceled download returns with its temp file in place. cancelDownload has
                // already reported the cancel.
                if (canceled) {
                    Logger.logWithTag("downloadTask" + this.hashCode(), "is cancel .. error");
                    return null;
                }

                // Accepts the download when at least the expected length arrived, or when the
                // length was unknown. An empty body (total 0) skips the inner block, so success
                // stays false and the cleanup below runs.
                if ((total >= totalBytes && !canceled) || totalBytes == -1) {

                    if(total != 0) {
                        output.flush();

                        output.close();
                        input.close();

                        // totalBytes is raised to the real count. For example, an unknown length
                        // of -1 with 5000 bytes read becomes 5000.
                        if(total > totalBytes) {
                            Logger.logWithTag("downloadTask" + this.hashCode(), "total: " + total + " > totalByteCount: " + totalBytes);
                            totalBytes = total;
                        }

                        File file = new File(targetPath + ".tmp");
                        // A .meb file whose header cannot be zeroed is left as .tmp and never
                        // renamed. onPostExecute then reports failure because targetPath does not
                        // exist.
                        if (file.exists() && targetPath.endsWith(".meb")
                                && !zeroMebHeader(file, totalBytes)) {
                            return null;
                        }

                        Logger.logDebugTagged("downloadTask" + this.hashCode(), "---- rename file");
                        file = new File(targetPath + ".tmp");
                        Logger.logDebugTagged("downloadTask" + this.hashCode(), "file " + file.getAbsolutePath() + " >> exist: " + file.exists());
                        File newFile = new File(targetPath);
                        // onPostExecute later judges success by whether targetPath exists after
                        // this rename.
                        file.renameTo(newFile);

                        try {
                            if (createDirectoryOnly) {
                                createDirectory(targetPath);
                            } else {
                                prepareBookFolder(bookId, Logger.getRootDir());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        status = 2;
                        success = true;
                    }
                } else {
                    Logger.logTimingTagged("downloadTask" + this.hashCode(), "total" + total + " lenghtOfFile" + totalBytes + " isCancelled " + canceled);

                    success = false;
                }

                // Deletes both the final and the temp file. Because sendFinishedResponse sets
                // finished, the later onPostExecute report is ignored.
                if(!success) {
                    File rmFile = new File(targetPath);
                    Logger.logWithTag("downloadTask" + this.hashCode(), "file: " + rmFile.getAbsolutePath() + " exists:" + rmFile.exists());
                    Logger.logWithTag("downloadTask" + this.hashCode(), "fail download should remove file: " + targetPath);
                    if (rmFile.exists()) {
                        Logger.deleteSecurely(rmFile);
                    }
                    File tmpFile = new File(targetPath + ".tmp");
                    if (tmpFile.exists()) {
                        Logger.deleteSecurely(tmpFile);
                    }
                    Logger.logWithTag("downloadTask" + this.hashCode(), "file: " + tmpFile.getAbsolutePath() + " exists:" + tmpFile.exists());

                    sendFinishedResponse(success, taskId + "FileSizeError");
                    status = 3;
                }
            } catch (Exception e) {
                String responseError = e.getMessage();
                Logger.logDebugTagged("testsize", "error message = " + responseError);
                // Android puts ENOSPC in the IOException message when storage is full, which is
                // mapped to a specific error. Other errors are only logged, and onPostExecute
                // reports based on whether the file exists.
                if (responseError != null && responseError.contains("ENOSPC")) {
                    // handle for failed to save when storage was not enough.
                    sendFinishedResponse(false, this.taskId + ":NotEnoughSpaceError");
                } else {
                    try {
                        throw e;
                    } catch (Exception ex) {
                        Logger.logWithTag("downloadTask" + this.hashCode(), "" + ex);
                        ex.printStackTrace();
                    }
                }

                Logger.logWithTag("downloadTask" + this.hashCode(), "error download filePath:" + targetPath);
                status = 3;
            }
        }

        return null;
    }

    /**
     * Free bytes on the data partition as block size times available blocks. Both are widened to
     * long first, so 4096 × 2,500 gives 10,240,000 without int overflow. monitorDownload compares
     * this to 10,000,000.
     */
    public long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath()); // device storage
        long sdAvailableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();

        return sdAvailableSize;
    }

    /**
     * Scans pending and running DownloadManager entries for one whose local URI resolves to the
     * same absolute path as targetPath + "tmp". It returns that entry's id, or -1 if none matches
     * or a URI fails to parse. synchronized is required because wait(300) must hold this object's
     * monitor.
     */
    public final synchronized long findExistingDownloadId() {
        long value = -1;
        Query query = new Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        final Cursor cursor = getDownloadManager().query(query);
        if (cursor != null && cursor.moveToFirst()) {
            Logger.logDebugTagged("callerName:"+callerName, " DownloadManager Query...");
            int retry = 0;
            while (!cursor.isAfterLast()) {
                String loadedFileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long localId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                // A row that is pending or has no local URI yet is re-read after each 300 ms wait.
                // It is skipped once retry reaches 30, which means 31 waits, about 9.3 s per row.
                if (status == DownloadManager.STATUS_PENDING || loadedFileUri == null) {
                    // wait for the pending entry, give up on it after 30 retries
                    try {
                        wait(300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (retry >= 30) {
                        retry = 0;
                        cursor.moveToNext();
                        continue;
                    }
                    retry++;
                    continue;
                }
                if (loadedFileUri != null && !"null".equals(loadedFileUri)) {
                    File loadedFile = new File(targetPath + "tmp");
                    File oldTempFile = null;
                    try {
                        oldTempFile = new File(new URI(loadedFileUri));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        value = -1;
                        break;
                    }
                    if (oldTempFile.getAbsolutePath().equals(loadedFile.getAbsolutePath())) {
                        //now i get that i'm handling this request
                        value = localId;
                        break;
                    }
                }
                retry = 0;
                cursor.moveToNext();
            }
        } else {
            Logger.logDebugTagged("callerName:"+callerName, "DownloadManager Query >> no result");
        }
        // The cursor is closed on every exit, including the break paths.
        if (cursor != null) cursor.close();
        return value;
    }

    /**
     * Created once and then shared through the static field. If no context is set yet, it fills
     * one in the same way doInBackground does.
     */
    public DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            if (context == null) {
                if (this.activity != null) {
                    context = activity;
                } else {
                    context = Logger.getAppContext();
                }
            }

            downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
        }

        return downloadManager;
    }


    /**
     * Returns true to keep polling and false to stop. Every false return has already gone through
     * sendFinishedResponse. The local boolean status shadows the field, and the field is always
     * written as this.status.
     */
    public final boolean monitorDownload(long monitorDownloadId) {
        boolean success = false;
        boolean status = false;
        String message = "";

        if (localPath == null) {
            sendFinishedResponse(false, this.taskId + ":FilePathError");
            return false; //to stop handler
        }

        Query query = new Query();
        query.setFilterById(monitorDownloadId);
        message = taskId;

        final Cursor cursor = getDownloadManager().query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int bytesSoFar = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int totalBytes = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int downloadStatus = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            String loadedFileUri = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            // On success the file is first renamed from the temp extension to the real one, then
            // to localPath if that differs. Rename results are only logged; the existence check
            // below decides the outcome.
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                if(loadedFileUri != null) {
                    try {
                        String renameToUri = loadedFileUri;
                        if(loadedFileUri.endsWith(".mebtmp")) {
                            renameToUri = loadedFileUri.replace(".mebtmp", ".meb");
                        } else if(loadedFileUri.endsWith(".mpubtmp")) {
                            renameToUri = loadedFileUri.replace(".mpubtmp", ".mpub");
                        }

                        Logger.logInfo("updateDownloadStatus STATUS_SUCCESSFUL uri " +renameToUri);

                        File loadedFile = new File(localPath);

                        File loadedFileUriFile = new File(new URI(loadedFileUri));
                        File renameToFile = new File(new URI(renameToUri));

                        if(!renameToUri.equals(loadedFileUri)) {
                            boolean isRenamed = Logger.renameFileTo(loadedFileUriFile, renameToFile);
                            Logger.logWarning("updateDownloadStatus loadedFileUri rename " + loadedFileUriFile.getAbsolutePath() + " to " + renameToFile.getAbsolutePath() + " isRenamed " + isRenamed);
                        }

                        if(!renameToFile.getAbsolutePath().equals(loadedFile.getAbsolutePath())) {
                            boolean isRenamed = Logger.renameFileTo(renameToFile, loadedFile);
                            Logger.logWarning("updateDownloadStatus loadedFile rename " + renameToFile.getAbsolutePath() + " to " + loadedFile.getAbsolutePath() + " isRenamed " + isRenamed);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // check local path
                boolean availableToWrite = true;
                File file = new File(localPath);

                if (!file.exists()) {
                    availableToWrite = false;
                    message = taskId + ":DownloadManagerErrorFileCannotRename";
                }

                // check meb wipe
                if (availableToWrite && file.exists() && localPath.endsWith(".meb")) {
                    boolean wiped = zeroMebHeader(file, file.length());
                    if (!wiped) {
                        availableToWrite = false;
                        message = taskId + ":DownloadManagerErrorFileCannotModify";
                        Logger.logWarning("Cannot modify meb file "+file);
                    }
                }

                if (availableToWrite) {
                    bytesDownloaded = file.length();
                    success  = true;

                    // targetPath here holds only the directory part, and the file is moved there
                    // only when Logger's root differs from appDataDir.
                    moveToDestination(file, targetPath);
                    this.status = 2;
                } else {
                    this.status = 3;
                    Logger.logWarning("Cannot save file to storage "+file.getAbsolutePath());
                    Logger.deleteSecurely(file);
                }
                status = false;
            } else if (downloadStatus == DownloadManager.STATUS_FAILED) {
                long availableSD = getAvailableStorage();
                status = false;
                this.status = 3;
                // A failed download reports NotEnoughSpaceError when the data partition has under
                // 10,000,000 bytes free, otherwise StatusFailed.
                if (downloadStatus == DownloadManager.STATUS_FAILED &&
                        availableSD < 10_000_000) {
                    message = taskId + ":NotEnoughSpaceError";
                } else {
                    message = taskId + ":DownloadManagerErrorStatusFailed";
                }
            } else {
                status = true;
                success = true;
                this.status = 1;
            }

            // bytesDownloaded still holds the previous poll's count, so growth resets the clock.
            // For example, with a 30,000 ms timeout, a poll 30,500 ms after the last growth
            // removes the entry and fails with DownloadTimeout.
            if (downloadTimeout > 0) {
                Date currDate = DateFormatter.now();
                if (bytesSoFar > bytesDownloaded) {
                    lastProgressTime = currDate;
                } else {
                    long timeDiff = (currDate.getTime() - lastProgressTime.getTime());
                    if (timeDiff > downloadTimeout && monitorDownloadId != -1) {
                        // Time out
                        getDownloadManager().remove(monitorDownloadId);

                        status = false;
                        success = false;

                        message = taskId + ":DownloadManagerErrorDownloadTimeout";
                    }
                }
            }

            // DownloadManager reports a total of -1 until the size is known. That gives a negative
            // percent, which is clamped to 0.
            bytesDownloaded = bytesSoFar;
            int percent = 0;
            if (totalBytes != 0)
                percent = bytesSoFar * 100 / totalBytes;
            if (percent < 0)
                percent = 0;
            notifyProgress(percent, bytesSoFar, totalBytes);
            reportBytesDownloaded(bytesSoFar);

        } else {
            // A missing row for a real id counts as still in progress and polling goes on. Only id
            // -1 fails here.
            success = true;

            Logger.logDebugTagged("DownloadManager " + monitorDownloadId, "DownloadManager.Query no result for monitorDownloadId " + monitorDownloadId);
            if (monitorDownloadId == -1) {
                message = taskId + ":DownloadManagerErrorNoResultForMonitorDownloadID";
                success = false;
            } else {
                status = true;
            }
        }

        if (cursor != null) cursor.close();

        // A failed finish deletes localPath and localPath + ".tmp" before reporting.
        if (!status) {
            if(!success) {
                File file = new File(localPath);
                Logger.logWithTag("downloadTask" + this.hashCode(), "file: " + file.getAbsolutePath() + " exists:" + file.exists());
                Logger.logWithTag("downloadTask" + this.hashCode(), "fail download should remove file: " + targetPath);
                if (file.exists()) {
                    Logger.deleteSecurely(file);
                }

                File tmpFile = new File(localPath + ".tmp");
                if (tmpFile.exists()) {
                    Logger.deleteSecurely(tmpFile);
                }
            }
            sendFinishedResponse(success, message);
        }

        return status;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public int getDownloadStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    // Overwrites the first four bytes of the downloaded .meb file with zeros
    public final boolean zeroMebHeader(File file, long bytesWritten) {
        Logger.logWithTag("downloadTask" + this.hashCode(), "download .meb file: '" + targetPath + "', size: " + file.length());

        // bytesWritten below 6, e.g. 5, returns false without touching the file. Callers then
        // treat the file as unusable.
        if(bytesWritten < 6) {
            return false;
        }

        int size = 4;
        byte[] buffer = new byte[size];
        for (int i = 0; i < size; i++) {
            buffer[i] = (byte) 0;
        }

        RandomAccessFile trunk;
        try {
            Logger.logWithTag("downloadTask" + this.hashCode(), "write file ");
            // Writes in place from offset 0, so the file length does not change. An IOException
            // returns false.
            trunk = new RandomAccessFile(file, "rw");
            trunk.seek(0);
            trunk.write(buffer);
            trunk.close();
            Logger.logWithTag("downloadTask" + this.hashCode(), "write file from " + (bytesWritten - 6));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public final void moveToDestination(File file, String outputPath) {
        // Only runs when Logger's root differs from appDataDir. outputPath is created as a folder
        // through DownloadStorage and mkdirs, and the source is deleted only when moveFile reports
        // success.
        if (!Logger.getRootDir().equals(AppConfig.appDataDir)) {
            File sdCardFolder = new File(outputPath);

            if (!sdCardFolder.isDirectory()) {
                DownloadStorage.createFolder(sdCardFolder);
                sdCardFolder.mkdirs();
            }
            boolean moved = DownloadStorage.moveFile(file, outputPath, context);
            if (moved) {
                Logger.deleteSecurely(file);
            }
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        Logger.logDebugTagged("downloadTask" + this.hashCode(), "Cancelling !");
        this.cancelDownload();
    }


    /**
     * Only the activity gets the raw byte count, truncated to int. The listener gets bytes through
     * notifyProgress.
     */
    public final void reportBytesDownloaded(int downloadedBytes) {
        if (this.activity != null) {
            // bytes changed
            this.activity.updateBytesDownloaded(downloadedBytes);
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (!usingDownloadManager) {
            boolean success = false;
            if (targetPath != null)
                success = (new File(targetPath)).exists();
            sendFinishedResponse(success, taskId);
        }
    }


    public void notifyProgress(int percent, long total, long totalByteCount) {
        // Media tasks carry JSON after the prefix, e.g. "downloadMediaFileFromUrl/{\"page_no\":3}"
        // gives page 3. A parse failure keeps -1. Both branches call the listener the same way and
        // differ only in which activity method is called.
        if (taskId.startsWith("downloadMediaFileFromUrl")) {
            if (activity != null) {
                int pageNo = -1;
                try {
                    if (taskId.contains("downloadMediaFileFromUrl")) {
                        JSONObject json = new JSONObject(taskId.replace("downloadMediaFileFromUrl/", ""));
                        pageNo = json.getInt("page_no");
                    } else {
                        Logger.logWithTag("Check", "downloadMedia " +taskId);
                    }
                } catch (Exception e) {
                    Logger.logWithTag("Check", "downloadMedia " + e.getStackTrace());
                }
                activity.getASKAsyncTaskMediaProgressUpdate(percent, pageNo);
            }

            if (listener != null) {
                listener.onProgress(taskId, percent, total, totalByteCount);
            }
        } else {
            if (activity != null) {
                activity.getASKAsyncTaskProgressUpdate(percent);
            }

            if (listener != null) {
                listener.onProgress(taskId, percent, total, totalByteCount);
            }
        }
    }


    public void sendFinishedResponse(boolean success, String message) {
        Logger.logInfo("sendFinishedResponse success " + success + " message " + message);

        // Only the first call has any effect. A listener takes priority and is cleared; the
        // activity only gets the JSON string when there is no listener.
        if (finished) return;
        finished = true;

        if (listener != null) {
            listener.onFinished(taskId, success, message);
            listener = null;
            return;
        }

        String data = "";

        // Only double quotes are escaped before the message is put into hand-built JSON. For
        // example, a"b with failure gives {"status":{"message":"a\"b","success":false}}.
        if (message.contains("\"")) {
            message = message.replace("\"", "\\\"");
        }

        data = "{" +

                "\"status\":" +
                "{" +
                "\"message\":\"" + message + "\"," +
                "\"success\":" + success +

                "}" +
                "}";

        if (this.activity != null)
            this.activity.getASKAsyncTaskFinishedResponseString(taskId, data);
    }

    /**
     * Milliseconds. It only takes effect on DownloadManager downloads, through monitorDownload.
     */
    public void setDownloadTimeout(int timeoutMs) {
        this.downloadTimeout = timeoutMs;
    }
}
