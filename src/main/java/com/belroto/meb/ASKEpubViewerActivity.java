/*
 * Loads a book's record from the local database and works out which pack file holds the current
 * page. It then makes sure the per-user book folder exists, counts the pack files already on disk,
 * and either starts a download or goes straight to getting the opt key. Finally it launches
 * MebEpubFBReaderActivity with the book's data and closes itself. The usual order is onCreate,
 * then prepareBookFiles, then startDownload or fetchOptKey, then openBookReader. Download events
 * reach fetchOptKey through downloadListener and onDownloadFinished. The fields (page counts, keys
 * and the isReaderLaunched, isDownloading and isFinishing flags) are shared state: onCreate and
 * the callbacks write them, and openBookReader reads them.
 */
package com.belroto.meb;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroto.meb.asynctask.webservice.Status;
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse;
import com.belroto.meb.view.dialog.InvalidTokenDialog;
import com.twmacinta.util.MD5;

import java.io.File;
import java.io.UnsupportedEncodingException;

import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.Book2;
import unnamed.BookStore;
import unnamed.BookSupport;
import unnamed.CryptoUtil2;
import unnamed.DisplayMode;
import unnamed.DisplayUtils;
import unnamed.DownloadStatus;
import unnamed.FileUtil;
import unnamed.GlobalState;
import unnamed.MebDownloadManager;
import unnamed.MpubSource;
import unnamed.Player;
import unnamed.ProgressCallback;
import unnamed.ReaderIntentKt;
import unnamed.ReaderNavigationData;
import unnamed.ReaderUserService;
import unnamed.ServiceLocator;
import unnamed.StringUtil;
import unnamed.TaskState;
import unnamed.UnitObject;
import unnamed.User;
import unnamed.UserDatabaseHelper;
import unnamed.DownloadTaskListener;
import unnamed.ContentFormat;

public class ASKEpubViewerActivity extends ASKActivity {

    private static final String TAG = "ASKEpubViewerActivity";

    /**
     * Book store from the service locator, used to read book records, fetch book files, start
     * downloads and archive the book.
     */
    public final BookStore myBookManager = ServiceLocator.getMyBookManager();

    static {
        String host = AppConfig.apiHost;
        String getOptKeyUrlString = "https://" + host + "/private/meb/api/released/index.php";
        String resumeUrlString = "https://" + host + "/private/meb/api/released/index.php";
    }

    /**
     * Plain key handed to the reader; openBookReader rebuilds it from encOptKey when it is null,
     * empty or the text "null".
     */
    public String optKey;
    /**
     * Encrypted opt key, read from the database column in onCreate or from the book record;
     * openBookReader decrypts it with the device id.
     */
    public String encOptKey;
    /**
     * MD5 hex value computed by generatePreOptKey just before the reader is launched.
     */
    public String preOptKey;

    /**
     * Book id passed through StringUtil.padLeft with width 10 and "0"; whole-book and pack file
     * names are built from it.
     */
    public String bookFileBase;
    public String bookFileName;
    /**
     * Set only in prepareBookFiles' post step, on the main thread, before startDownload or
     * fetchOptKey can run; openBookReader calls exists() on it.
     */
    public File bookFile;
    public int pageCount;
    /**
     * Divisor for pageCount and currentPage. It starts at 1, and onCreate raises any database
     * value below 1 to 1, so those divisions never divide by zero.
     */
    public int packSize = 1;
    public String buyDate;

    /**
     * Pack index and page within that pack for currentPage, set at the end of onCreate.
     */
    public int packNum;
    public int pageInPack;
    public String bookIdStr;
    public String validThroughDate;
    public int bookId;

    /**
     * Cleared by the download callbacks when a download ends. openBookReader sets it before
     * retrying prepareBookFiles, so a second miss shows an error instead of looping.
     */
    public boolean isDownloading = false;
    public boolean isSample = false;
    /**
     * Set once the reader has been started; later callbacks check it so the reader is never
     * started twice.
     */
    public boolean isReaderLaunched = false;
    /**
     * Set by onBackPressed; openBookReader then returns without doing anything.
     */
    public boolean isBackPressed = false;
    /**
     * Set before this activity finishes so openBookReader stops early; the post step of
     * prepareBookFiles resets it to false.
     */
    public boolean isFinishing = false;

    public int bookIdOffset = 0;
    public int categoryId;
    public String categoryName;
    public int publisherId;
    public String publisherName;
    public String authorName;
    public String allowCaptureCode;

    public boolean isOpenFromPreviousIssue = false;
    public boolean wifiOnly = false;
    public int seriesId = 0;
    public int seriesIssueId = 0;
    /**
     * Filled from the comma-separated related_book column only when the bookstore feature flag is
     * on.
     */
    public String[] relatedBooks;
    public int parentPackageBookId;
    /**
     * EPUB Properties
     */
    public String bookName;
    public int currentPage;

    public String localBuyDate;
    public String downloadDate;
    public String lastOpenDate;

    public ReaderUserService userProfile = ServiceLocator.getUserService();


    public void showInvalidTokenDialog() {
        InvalidTokenDialog.showInvalidTokenDialog(this);
    }

    /**
     * Dialog OK handler for error alerts; closes the activity.
     */
    private void onAlertOk(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Dialog OK handler for the not-enough-space alert; also closes the activity.
     */
    private void onNotEnoughSpaceOk(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Touches the UI directly, so code off the main thread goes through showErrorOnUiThread
     * instead.
     */
    private void showAlertError(String message) {
        showAlertDialog("Error", message, this::onAlertOk);
    }

    /**
     * Error callback for fetchBookFile. The status code "MYBOOKInvalidToken" shows the token
     * dialog; any other error shows a connection-error alert, posted to the UI thread.
     */
    private UnitObject onMyBookError(String statusCode, String message) {
        if ("MYBOOKInvalidToken".equals(statusCode)) {
            showInvalidTokenDialog();
        } else {
            showErrorOnUiThread("Connection Error , " + message);
        }
        return null;
    }

    /**
     * Success callback for fetchBookFile. It takes the alter page count when the book uses the
     * alter type and the main page count otherwise, stores the opt key it was given, and reads the
     * encoded key from the book record. It then opens the reader unless the reader is already
     * running.
     */
    private UnitObject onBookOpened(Book2 book, String opt_key, String enc_optkey, String bookPath, Boolean is_alter) {
        pageCount = book.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER ? book.getAlterPageCount() : book.getPageCount();
        optKey = opt_key;
        encOptKey = book.getUsingEncodedOptKey();
        bookFileName = bookFileBase + ".mpub";
        if (!isReaderLaunched) {
            openBookReader();
        }
        return null;
    }

    /**
     * Wraps updateDownloadProgress as a ProgressCallback; the listener add and remove calls in
     * this class refer to this same instance.
     */
    public ProgressCallback progressListener = this::updateDownloadProgress;

    /**
     * Ignores the percentage argument and uses task.getProgress() times 100, truncated; for
     * example, 0.437 becomes 43.
     */
    private void updateDownloadProgress(Player task, double percentage) {
        updateProgress((int) (task.getProgress() * 100.0));
    }

    /**
     * Dot-animation step for e-ink screens; updateProgress cycles it through 0 to 4.
     */
    public int animationFrame = 0;

    /**
     * The download being watched. attachDownloadTask sets it when a download starts, and
     * cancelDownloadTask clears it.
     */
    public Player currentTask = null;
    public MebDownloadManager downloadManager = ServiceLocator.getDownloadManager();

    /**
     * Starts at -1 and is passed on as the error code by the cancel, fail and complete callbacks.
     */
    public int lastErrorCode = -1;

    /**
     * Turns download events into activity actions. Cancel, fail and complete clear isDownloading
     * and go through onDownloadFinished; pause cancels and shows the interrupted message; start
     * records the task.
     */
    public DownloadTaskListener downloadListener = new DownloadTaskListener() {

        @Override
        public void onCanceled(Player download) {
            isDownloading = false;
            ASKEpubViewerActivity.this.onDownloadFinished(false, "canceled", lastErrorCode);
            // Detaches both listeners from the cancelled task after the outcome has been reported.
            download.removeProgressListener(downloadListener);
            download.removeStateListener(progressListener);
        }

        @Override
        public void onFailed(Player download, int statusCode, String message) {
            isDownloading = false;
            ASKEpubViewerActivity.this.onDownloadFinished(false, message, lastErrorCode);
        }

        @Override
        public void onPaused(Player download) {
            cancelDownloadTask();
            showInterruptedMessage();
        }

        @Override
        public void onCompleted(Player download) {
            isDownloading = false;
            ASKEpubViewerActivity.this.onDownloadFinished(true, "complete", lastErrorCode);
        }

        @Override
        public void onStarted(Player download) {
            attachDownloadTask(download);
        }

        @Override
        public void onTotalFilesChanged(Player download, int totalFile) {

        }

        @Override
        public void onRunning(Player download) {

        }

        @Override
        public void onPackDownloaded(Player download, int packIndex) {
            //ignore
        }
    };

    /**
     * On failure, detaches from the download and shows the interrupted alert. On success, it
     * refreshes the book's loaded file count and bumps the global counter. A message containing
     * NotEnoughSpaceError then shows an alert whose OK closes the activity; otherwise it moves on
     * to fetchOptKey unless the reader is already running.
     */
    public final void onDownloadFinished(boolean completed, String message, int errorCode) {
        if (!completed) {
            cancelDownloadTask();
            showInterruptedMessage();
        } else {
            Book2 book = myBookManager.getBook(bookId);
            if (book != null) {
                book.updateLoadedFileCount();
                GlobalState.incrementCounter();
            }
            // Callers that pass "complete" never match this check; only a success message that
            // carries the space error text reaches the alert.
            if (message != null && message.contains("NotEnoughSpaceError")) {
                showAlertDialog("Not enough space", "There is not enough free space in disk.\n\nคุณมีพื้นที่ในอุปกรณ์ไม่เพียงพอ " , this::onNotEnoughSpaceOk);
                return;
            }
            if (!isReaderLaunched) {
                fetchOptKey();
            }
        }
    }

    /**
     * Keeps the started task so cancelDownloadTask can later stop it or detach from it.
     */
    public final void attachDownloadTask(Player task) {
        this.currentTask = task;
        task.removeStateListener(progressListener);

    }

    /**
     * Stops the task in the download manager only when it has failed, or has finished while the
     * reader is not yet running. It always detaches both listeners and clears currentTask. With no
     * current task it only clears the field.
     */
    public final void cancelDownloadTask() {
        Player task = this.currentTask;
        if (task != null) {
            if (task.getState() == TaskState.FAILED || (task.isFinished() && !isReaderLaunched)) {
                downloadManager.stopImmediateDownload(task);
            }
            task.removeProgressListener(downloadListener);
            task.removeStateListener(progressListener);
        }
        this.currentTask = null;
    }

    /**
     * Skips the network when DownloadStatus reports every file present, going straight to the
     * success path; packNum is passed there as the error code. A missing book or a task the
     * manager does not return ends with the interrupted message.
     */
    public final void startDownload() {

        Book2 book = myBookManager.getBook(bookId);

        if (book != null && new DownloadStatus(book, this, downloadManager).isComplete()) {
            onDownloadFinished(true, "complete", packNum);
            return;
        }

        Player task = null;
        if (book != null) {
            task = downloadManager.startImmediateDownload(book, false, wifiOnly);
        }

        if (task == null) {
            showInterruptedMessage();
            return;
        }

        // The listener is registered before the state is checked, so later events for this task
        // arrive through it.
        task.addProgressListener(downloadListener);

        // Replays the task's current state through the listener, so a task that is already paused,
        // cancelled, complete or failed is handled now rather than waiting for an event. RUNNING
        // maps to a callback that does nothing, and any state not listed is ignored.
        switch (task.getState()) {
            case RUNNING:
                downloadListener.onRunning(task);
                break;
            case PAUSED:
                downloadListener.onPaused(task);
                break;
            case CANCELED:
                downloadListener.onCanceled(task);
                break;
            case COMPLETED:
                downloadListener.onCompleted(task);
                break;
            case FAILED:
            // A recovering task is reported the same way as a failed one, with code -99.
            case RECOVERING:
                downloadListener.onFailed(task, -99, "already fail to download");
                break;
            default:
                break;
        }
    }

    /**
     * Posts the alert to the main thread, so download callbacks and background steps can call
     * this.
     */
    public final void showErrorOnUiThread(String message) {
        runOnUiThread(() -> showAlertError(message));
    }

    public final void showInterruptedMessage() {
        final String message = "download was interrupted";
        showErrorOnUiThread(message);
    }

    public TextView statusTextView;
    public ProgressBar progressBar1;
    public ProgressBar progressBar2;

    /**
     * Hashes the device id with MD5, then appends the user key, the book id, "1" or "0" for the
     * sample flag, and the page count, and hashes that string again. For book 42, a sample, with
     * 120 pages, the second input is the device hash followed by the user key, then "42", "1" and
     * "120". The purchase date does not enter the string. An encoding exception is printed, and
     * the hex of whatever was hashed is still returned.
     */
    public String generatePreOptKey(String strBookId, boolean isSample, String purchase_date, String strPageCount) {
        LogD(TAG, "generatePreOptKeyMeb");
        MD5 throw_md5 = new MD5();
        try {
            throw_md5.Update(GlobalState.getDeviceId(this).toString(), null);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String encDeviceId = throw_md5.asHex();
        LogD(TAG, "encDeviceId computed");
        String user_key = GlobalState.getCurrentUser().getUserKey();
        String isSampleString;
        if (isSample)
            isSampleString = Integer.toString(1);
        else
            isSampleString = Integer.toString(0);
        LogD(TAG, "isSampleStr = " + isSampleString);
        String sumPreOptKey = encDeviceId + user_key + strBookId + isSampleString + strPageCount;
        LogD(TAG, "sum preOptKey string built");
        MD5 throw_md52 = new MD5();
        try {
            throw_md52.Update(sumPreOptKey, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        String preOptKey = throw_md52.asHex();
        LogD(TAG, "preOptKey generated");
        return preOptKey;
    }

    /**
     * A navigation URI in the extras takes priority for the book id; without one, the "bookId" int
     * is used, defaulting to 0.
     */
    public final void readIntentExtras(Bundle bundle) {
        String navUri = bundle.getString("activity_navigation_uri");
        ReaderNavigationData navigation = navUri == null ? null : ReaderIntentKt.parseReaderUri(navUri);

        bookId = navigation != null ? navigation.getBookId() : bundle.getInt("bookId", 0);
        // onCreate overwrites this from the database row when a matching row exists.
        allowCaptureCode = bundle.getString("allowCaptureCode");
        isOpenFromPreviousIssue = bundle.getBoolean("isOpenFromPreviousIssue", false);
        wifiOnly = bundle.getBoolean("wifiOnly", false);
    }

    /**
     * Counts the files that FileUtil.listFilesRecursive returns for the folder with an MpubSource
     * filter.
     */
    public final int countPackFiles(File folder) {
        return FileUtil.listFilesRecursive(folder, new MpubSource(), false).size();
    }

    /**
     * Finishes the activity when there is no cached user. Otherwise it creates the user's data
     * folder in the background and sets the file-name fields. It then creates the book folder and,
     * back on the main thread, compares the pack files on disk with the expected count to choose
     * between downloading and opening.
     */
    public final void prepareBookFiles() {
        final String bookIdStr = Integer.toString(bookId);
        ReaderUserService userProfile = ServiceLocator.getUserService();
        final User user = userProfile.getUserCache();

        if (user == null) {
            finish();
            return;
        }

        final File bookDir = new File(AppConfig.appDataDir + user.getUsername());
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... Void) {
                if (!bookDir.isDirectory()) {
                    LogD(TAG, "mkdir = " + bookDir);
                    bookDir.mkdirs();
                }
                return null;
            }

        }.execute();
        // bookFileBase and bookFileName must be set here, before the second task's post step and
        // openBookReader use them.
        this.bookFileBase = StringUtil.padLeft("" + bookIdStr, 10, "0");
        this.bookIdStr = bookIdStr;
        this.bookFileName = bookFileBase + ".mpub";

        // Root dir, user name and book id; openBookReader builds the same folder path to find pack
        // files.
        File bookFolder = new File(GlobalState.getRootDir() + GlobalState.getCurrentUser().getUsername() + File.separator + this.bookIdStr);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... Void) {
                if (!bookFolder.isDirectory()) {
                    bookFolder.mkdirs();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void Void) {
                bookFile = new File(bookFolder, bookFileName);
                int numberOfPacks = countPackFiles(bookFolder);
                // Expected packs is the page count divided by pack size, rounded up. For example,
                // 25 pages with a pack size of 10 gives 2 + 1 = 3.
                int expectedNumOfPacks = (pageCount / packSize) + ((pageCount % packSize > 0) ? 1 : 0);
                LogD(TAG, "numberOfPacks/expectedNumOfPacks = " + numberOfPacks + "/" + expectedNumOfPacks);
                if (numberOfPacks < expectedNumOfPacks) {
                    int missingPacks = expectedNumOfPacks - numberOfPacks;
                    GlobalState.logWithTag(TAG, "missing " + missingPacks + " file");
                    // Offline with missing packs, it only shows an error and does not open the
                    // partial book.
                    if (checkInternetConnection()) {
                        startDownload();
                    } else {
                        LogD(TAG, "openBook ---- no internet connection.. open as many as it can");
                        showErrorOnUiThread("No internet connection, cannot download book file.");
                    }
                } else {
                    LogD(TAG, "openBook ---- All pack has been downloaded");
                    fetchOptKey();
                }
                // Runs after either branch has started, whatever the outcome.
                isFinishing = false;
                myBookManager.archiveBook(bookId);
            }
        }.execute();
    }

    public void fetchOptKey() {
        //
        // If the encoded opt key is known, open the reader;
        // otherwise fetch the book info from the server first.
        //
        if (encOptKey == null) {
            // getBook may return null here, so the record is checked before it is read.
            Book2 book = myBookManager.getBook(bookId);
            if (book != null) {
                encOptKey = book.getUsingEncodedOptKey();
            }
        }

        if (encOptKey != null) {
            openBookReader();
        } else {
            // On success, onBookOpened stores the keys and opens the reader; on failure,
            // onMyBookError shows a dialog.
            myBookManager.fetchBookFile(bookId, 60000, this::onMyBookError, this::onBookOpened);
        }

    }



    /**
     * Requests the book's download info from the server and stores its opt key and page count.
     */
    public void fetchBookDownloadInfo() {

        // Offline, it returns without changing any fields; callers then check encOptKey to see
        // whether anything was gained.
        if (!checkInternetConnection()) {
            return;
        }

        GlobalState.logInfoTagged(TAG, "send connectToServerSynchronousMethod");

        // Synchronous server call, so this method blocks until the response arrives.
        BookDownloadStartMebResponse jsonResponse = myBookManager.startDownload(bookId).getData();

        if (jsonResponse == null) {
            GlobalState.logWithTag(TAG, "myBookManager.callBookDownloadStartMebSync response is null");
            return;
        }

        Status status = jsonResponse.getStatus();
        String message = status.getMessage();
        boolean success = status.getSuccess();
        if (success) {
            Book2 book = myBookManager.getBook(bookId);
            // A missing local book record is treated as the main type.
            int isAlter = (book != null) ? book.isUsingAlter() : Book2.BOOK_ALTER_TYPE_MAIN;
            String jsonMainOptKey = jsonResponse.getOpt_key();
            int jsonMainPageCount = jsonResponse.getPage_count();
            String jsonMainBookPath = jsonResponse.getBook_path();
            String jsonMainBookPathSpare = jsonResponse.getBook_path_spare();

            String jsonAlterOptKey = jsonResponse.getAlter_opt_key();
            int jsonAlterPageCount = jsonResponse.getAlter_page_count();
            String jsonAlterBookPath = jsonResponse.getAlter_book_path();
            String jsonAlterBookPathSpare = jsonResponse.getAlter_book_path_spare();

            // The opt key and page count come from the response's alter or main fields, matching
            // the book's type.
            optKey = (isAlter == Book2.BOOK_ALTER_TYPE_ALTER) ? jsonAlterOptKey : jsonMainOptKey;
            pageCount = (isAlter == Book2.BOOK_ALTER_TYPE_ALTER) ? jsonAlterPageCount : jsonMainPageCount;

            // The encoded key is re-read from the local book record, not from the response. If the
            // record has none, encOptKey stays null and openBookReader shows the interrupted
            // message.
            encOptKey = book != null ? book.getUsingEncodedOptKey() : null;
            LogD(TAG, "optKey from json received");
            return;
        }

        //handle invalid status
        GlobalState.logInfoTagged(TAG, "success false, message = '" + message + "'");

        // The server's failure message is compared with the same token string that onMyBookError
        // checks as a status code.
        if ("MYBOOKInvalidToken".equals(message)) {
            //show invalid token dialog
            showInvalidTokenDialog();
        } else {
            showAlertMessage("Connection Error , " + message);
        }
    }

    /**
     * Returns the invalid-token message to whichever activity started this one, then closes.
     */
    @Override
    public void logout() {
        GlobalState.logInfoTagged(TAG, "\t\t\tlogout");
        Intent retIntent = new Intent();
        retIntent.putExtra("message", "MYBOOKInvalidToken");
        setResult(RESULT_OK, retIntent);
        finish();
    }

    /**
     * Opens the downloaded book in the reader.
     */
    public void openBookReader() {

        if (isBackPressed) {
            GlobalState.logWithTag("Check", "openBook -------- don't open if activity is pause");
            return;
        }

        LogD(TAG, "openBook");
        if (isReaderLaunched || isFinishing) {
            return;
        }

        String bookIdString = Integer.toString(this.bookId);

        // When there is no usable plain key, it gets encOptKey from the book record or else from
        // the server, then decrypts it with the device id. If decryption gives nothing, it
        // refreshes once from the server and tries again; a second miss shows the interrupted
        // message and returns.
        if (this.optKey == null || this.optKey.isEmpty() || "null".equals(this.optKey)) {
            //
            if (encOptKey == null) {
                Book2 book = myBookManager.getBook(bookId);
                if (book != null) {
                    encOptKey = book.getUsingEncodedOptKey();
                }
            }
            if (encOptKey == null) {
                fetchBookDownloadInfo();
            }

            // The device id is also the input of the MD5 in generatePreOptKey, so both keys depend
            // on the same device.
            String deviceId = GlobalState.getDeviceId(this).toString();
            if (encOptKey == null) {
                showInterruptedMessage();
                return;
            }

            String optKeyString = null;

            try {
                optKeyString = CryptoUtil2.decrypt(deviceId, encOptKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A decrypt exception leaves optKeyString null, which leads to this single retry.
            if (optKeyString == null) {
                fetchBookDownloadInfo();
                if (encOptKey == null) {
                    showInterruptedMessage();
                    return;
                }
                try {
                    optKeyString = CryptoUtil2.decrypt(deviceId, encOptKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    showInterruptedMessage();
                    return;
                }
            }

            //strip the user id and user key from the decrypted key
            optKeyString = optKeyString.replace(GlobalState.getCurrentUser().getUsername() + GlobalState.getCurrentUser().getUserKey(), "");
            optKey = optKeyString;
        }

        // generate the pre opt key passed to the reader
        this.preOptKey = generatePreOptKey(bookIdString, isSample, this.buyDate, String.valueOf(this.pageCount));
        // If bookFile exists, the name without extension and packNumStr (from packNum) describe
        // the whole-book file.
        String bookFileNameWithoutExt = bookFileName.replace(".mpub", "");

        String packNumStr = Integer.toString(this.packNum);
        String bookDBFolderPath = GlobalState.getRootDir() + GlobalState.getCurrentUser().getUsername() + File.separator + bookIdStr;
        // Same rounded-up pack count as in prepareBookFiles; for 25 pages and a pack size of 10 it
        // gives 3.
        int totalFilePack = (this.pageCount / packSize) + ((this.pageCount % packSize > 0) ? 1 : 0);

        boolean isFoundOpenFile = false;
        File openFile = null;
        // The whole-book file is tried first; only when it is missing are the pack files searched.
        if (bookFile.exists()) {
            isFoundOpenFile = true;
            openFile = bookFile;
        } else {
            // Runs while bookFile is missing, up to totalFilePack - 1 times; each pass builds a
            // pack file name from bookFileBase and the pass index.
            for (int i = 0; i < totalFilePack - 1; i++) {
                // When a pack is found, the loop leaves packNumStr and bookFileNameWithoutExt
                // describing that pack. With totalFilePack 3, the names tried are base_0.mpub and
                // base_1.mpub.
                packNumStr = Integer.toString(i);
                bookFileNameWithoutExt = (bookFileBase + "_" + packNumStr);
                bookDBFolderPath = GlobalState.getRootDir() + GlobalState.getCurrentUser().getUsername() + File.separator + bookIdStr;
                File tmpOpenFile = new File(bookDBFolderPath, bookFileNameWithoutExt + ".mpub");
                if (tmpOpenFile.exists()) {
                    isFoundOpenFile = true;
                    openFile = tmpOpenFile;
                    break;
                }
            }
        }

        // Without any file on disk the reader is not started, and the branch below decides what
        // happens next.
        if (isFoundOpenFile) {

            // ENSURE WE HAVE USER SESSION CACHED HERE
            if (GlobalState.getCurrentUser() == null) {
                GlobalState.refreshUser(this);
            }

            Intent intent = new Intent(this, MebEpubFBReaderActivity.class);
            intent.putExtra("bookIdStr", bookIdString);
            intent.putExtra("bookIdOffset", bookIdOffset);
            intent.putExtra("categoryIdStr", "" + this.categoryId);
            intent.putExtra("publisherIdStr", "" + this.publisherId);
            intent.putExtra("buyDate", buyDate);
            intent.putExtra("downloadDate", downloadDate);
            intent.putExtra("lastOpenDate", lastOpenDate);
            intent.putExtra("localBuyDate", localBuyDate);
            intent.putExtra("bookFileNameWithoutExt", bookFileNameWithoutExt);
            intent.putExtra("packNumStr", packNumStr);
            intent.putExtra("bookFolderPath", bookDBFolderPath);
            // The reader receives the name prefix and the expected pack count, so it can locate
            // the other packs itself.
            intent.putExtra("bookFileNamePattern", bookFileBase + "_");
            intent.putExtra("expectedNumOfPacks", totalFilePack);
            intent.putExtra("packSize", this.packSize);
            intent.putExtra("bookName", this.bookName);
            intent.putExtra("authorName", this.authorName);
            intent.putExtra("categoryName", this.categoryName);
            intent.putExtra("publisherName", this.publisherName);
            intent.putExtra("pageInPack", this.pageInPack);
            intent.putExtra("currentPage", this.currentPage);
            intent.putExtra("pageCount", this.pageCount);

            //for epub
            intent.putExtra("preOptKey", this.preOptKey);
            intent.putExtra("optKey", this.optKey);
            // Built from the same folder and name as the file found, so it points at that file.
            intent.putExtra("source", bookDBFolderPath + "/" + bookFileNameWithoutExt + ".mpub");
            intent.putExtra("allowCaptureCode", this.allowCaptureCode);
            intent.putExtra("valid_through_date", this.validThroughDate);

            intent.putExtra("series_id", this.seriesId);
            intent.putExtra("series_issue_id", this.seriesIssueId);
            intent.putExtra("isOpenFromPreviousIssue", this.isOpenFromPreviousIssue);

            intent.putExtra("related_books", this.relatedBooks);
            intent.putExtra("parent_package_id", this.parentPackageBookId);

            intent.putExtra("isSample", this.isSample);

            intent.setAction(android.content.Intent.ACTION_VIEW);
            // The found file's URI is the intent data; it matches the source extra.
            intent.setData(Uri.fromFile(openFile));
            startActivityForResult(intent, 0);
            // Set right after launch so that callbacks arriving later do not open the reader
            // again.
            isReaderLaunched = true;
        }

        // Once the reader is started this activity closes itself; otherwise, when no download is
        // running, file preparation starts again once, and a further miss shows an error.
        if (isReaderLaunched) {
            isFinishing = true;
            finish();
        } else if (!isDownloading) {
            isDownloading = true;
            prepareBookFiles();
        } else {
            showInterruptedMessage();
        }

    }

    /**
     * Passes the reader's "message" extra back to this activity's caller with RESULT_OK. When the
     * reader was cancelled, it drops keep-screen-on and closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && null != data.getStringExtra("message")) {
            Intent retData = new Intent();
            retData.putExtra("message", data.getStringExtra("message"));
            setResult(RESULT_OK, retData);
        } else {
            GlobalState.logInfoTagged("Check", "ASKEpubViewerActivity ---- onActivityResult message is null");
        }
        if (resultCode == RESULT_CANCELED) {
            isFinishing = true;
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
            LogD(TAG, "back to My Shelf...");
        }
    }

    /**
     * The flag stops any later openBookReader call, and the download is detached before the normal
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        isBackPressed = true;
        cancelDownloadTask();
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        //ENSURE PROFILE IS NOT NUll
        if (GlobalState.getCurrentUser() == null) {
            LogD(TAG, "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
        }


        // Keeps the screen on while the book loads; onDestroy and the failure exits clear the
        // flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            readIntentExtras(extras);
        }
        // An empty string stands in when there is no local book record.
        Book2 bookInfo = myBookManager.getBook(bookId);
        this.validThroughDate = bookInfo == null ? "" : bookInfo.getBorrowExpiredDate();
        //VALIDATING:allowCaptureCode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            boolean isAllow = Book2.evaluateCaptureCode(GlobalState.getCurrentUser().getUserKey(), Integer.toString(this.bookId), this.allowCaptureCode);
            if (!isAllow) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }


        // E-ink screens get their own layout, with a text status instead of progressBar1;
        // progressBar2 is shown on both.
        boolean isEink = AppConfig.isEink;
        if (isEink) {
            setContentView(R.layout.einkaskpdfviewerlayout);
        } else {
            setContentView(R.layout.askpdfviewerlayout);
        }

        //open screen
        AnalyticsTracker.trackScreen(this, "EPUBViewer_" + this.bookId);

        statusTextView = findViewById(R.id.statusTextView);
        if (!isEink) {
            progressBar1 = findViewById(R.id.progressBar1);
            progressBar1.setVisibility(View.VISIBLE);
        } else {
            statusTextView.setText("Loading");
        }
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar2.setVisibility(View.VISIBLE);


        DisplayUtils.setWindowColor(getWindow(), DisplayUtils.getColor(R.color.app_color_base_window_bg_dark));

        isPaused = false;
        // Cleared so openBookReader always derives the plain key from encOptKey for this launch.
        optKey = null;

        String bookIdStr = Integer.toString(this.bookId);
        SQLiteOpenHelper dbHelper = GlobalState.dbHelper;
        // Without a database helper or a readable database there is no book data, so the activity
        // closes.
        if (dbHelper == null) {
            LogD(TAG, "ERROR! loading GlobalVariables.dbHelperObj is NULL!");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
            return;
        }

        SQLiteDatabase db;
        try {
            db = dbHelper.getReadableDatabase();
        } catch (SQLiteException se) {
            finish();
            return;
        }

        if (db == null) {
            finish();
            return;
        }

        /**
         * real work start here
         */
        try {
            // An UNKNOWN mode closes the activity; the finally block still closes the database.
            DisplayMode bookTypeMode = myBookManager.fetchBookInfo(this.bookId, ContentFormat.EPUB);
            if (bookTypeMode == DisplayMode.UNKNOWN) {
                finish();
                return;
            }

            String lastOpenDateColumn = "last_open_date";
            String pageCountColumn = "page_count";
            String packSizeColumn = "pack_size";
            String encOptKeyColumn = "enc_optkey";
            // Alter books read their own date, page count, pack size and key columns, while the
            // other columns are shared.
            if (bookTypeMode == DisplayMode.ALTER) {
                lastOpenDateColumn = "last_open_date_alter";
                pageCountColumn = "alter_page_count";
                packSizeColumn = "alter_pack_size";
                encOptKeyColumn = "alter_enc_optkey";
            }

            String userName = this.userProfile.getUserName();

            // Matches on both user name and book id. Every matching row is read in turn, so the
            // last row's values are the ones kept.
            Cursor cur = db.rawQuery("SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;",
                    new String[]{userName, bookIdStr});


            cur.moveToFirst();

            while (!cur.isAfterLast()) {
                this.bookName = cur.getString(cur.getColumnIndex("book_name"));
                this.authorName = cur.getString(cur.getColumnIndex("author"));
                LogD(TAG, "cur.getInt(11) = " + cur.getInt(11));
                // Any nonzero is_sample value counts as a sample.
                this.isSample = cur.getInt(cur.getColumnIndex("is_sample")) == 0 ? false : true;
                this.buyDate = cur.getString(cur.getColumnIndex("buy_date"));
                this.downloadDate = cur.getString(cur.getColumnIndex("download_date"));
                this.lastOpenDate = cur.getString(cur.getColumnIndex(lastOpenDateColumn));
                this.localBuyDate = cur.getString(cur.getColumnIndex("local_buy_date"));
                this.encOptKey = cur.getString(cur.getColumnIndex(encOptKeyColumn));

                this.currentPage = cur.getInt(cur.getColumnIndex("current_page"));
                this.pageCount = cur.getInt(cur.getColumnIndex(pageCountColumn));
                this.packSize = cur.getInt(cur.getColumnIndex(packSizeColumn));

                this.bookIdOffset = cur.getInt(cur.getColumnIndex("book_id_offset"));
                this.allowCaptureCode = cur.getString(cur.getColumnIndex("allow_capture_code"));

                this.seriesId = cur.getInt(cur.getColumnIndex("series_id"));
                this.seriesIssueId = cur.getInt(cur.getColumnIndex("series_issue_id"));

                if (AppConfig.featureFlags.contains("bookstore")) {//for bookstore
                    String relatedBooksStr = cur.getString(cur.getColumnIndex("related_book"));
                    // Null, the text "null" and empty values are skipped; "5,8,13" becomes three
                    // ids.
                    if (!(relatedBooksStr == null || "null".equals(relatedBooksStr) || relatedBooksStr.isEmpty())) {
                        this.relatedBooks = relatedBooksStr.split(",");
                    }
                }

                this.parentPackageBookId = cur.getInt(cur.getColumnIndex("parent_package_book_id"));

                if (this.packSize < 1) {
                    this.packSize = 1;
                }
                if (isSample) {//for sample book
                    this.bookName = bookName + " - sample";
                }

                String validThroughDateTmp = cur.getString(cur.getColumnIndex("valid_through_date"));
                String validThroughValidation = cur.getString(cur.getColumnIndex("valid_through_validation"));
                // The stored validation value must equal the hash of the user name, book id, date
                // and sample flag. When it does not match, the date is replaced with the start of
                // 1970 before the check below.
                String newValidThroughValidation = UserDatabaseHelper.computeHash(userName, this.bookId, validThroughDateTmp, (isSample ? 1 : 0));

                if (!newValidThroughValidation.equals(validThroughValidation)) {
                    validThroughDateTmp = "1970-01-01 00:00:00";
                }

                // When isBookIdValid returns true for the date, the cursor and database are
                // closed, a message is shown and the back handling runs.
                if (myBookManager.isBookIdValid(validThroughDateTmp)) {
                    cur.close();
                    db.close();
                    BookSupport.showMessage("ขออภัย ไม่สามารถอ่านหนังสือได้ เนื่องจากหนังสือหมดอายุแล้ว", this);
                    onBackPressed();
                }
                cur.moveToNext();
            }
            cur.close();
        } finally {
            db.close();
        }


        // For example, current page 25 with a pack size of 10 gives pack 2, page 5; page 0 gives
        // pack 0, page 0, the same as the formula.
        if (this.currentPage == 0) {
            packNum = 0;
            pageInPack = 0;
        } else {
            packNum = this.currentPage / packSize;
            pageInPack = this.currentPage % packSize;
        }

        LogD(TAG, "this.currentPage = " + this.currentPage);
        LogD(TAG, "this.packSize = " + this.packSize);
        LogD(TAG, "this.packNum = " + packNum);
        LogD(TAG, "this.pageInPack = " + pageInPack);

        // Continues with file preparation, which leads to the download or straight to the reader.
        prepareBookFiles();
    }

    @Override
    public void onDestroy() {
        // Drops keep-screen-on and detaches from any download still attached.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cancelDownloadTask();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Records the paused state in the inherited isPaused flag; onResume clears it.
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();
    }

    /**
     * On e-ink, each call advances a dot animation from one to five dots and sets a five-step bar
     * to the percentage divided by 20 (43 becomes 2, 100 becomes 5). Other screens show the
     * percentage on a bar with a maximum of 100.
     */
    public final void updateProgress(int percentage) {
        if (AppConfig.isEink) {
            if (animationFrame == 0) {
                statusTextView.setText("Loading.");
            }
            if (animationFrame == 1) {
                statusTextView.setText("Loading..");
            }
            if (animationFrame == 2) {
                statusTextView.setText("Loading...");
            }
            if (animationFrame == 3) {
                statusTextView.setText("Loading....");
            }
            if (animationFrame == 4) {
                statusTextView.setText("Loading.....");
            }
            animationFrame++;
            if (animationFrame == 5) {
                animationFrame = 0;
            }
            progressBar2.setMax(5);
            float adj = (float) percentage / 20;
            progressBar2.setProgress((int) adj);
        } else {
            progressBar2.setMax(100);
            progressBar2.setProgress(percentage);
        }
    }
}
