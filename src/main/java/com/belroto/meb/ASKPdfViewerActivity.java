/*
 * Opens one purchased PDF book for the signed-in user. onCreate loads the book's row from the
 * local mybooks table and works out which pack file holds the saved page. startPackDownload and
 * resumeOrStartDownload then get that pack from the shared download manager. Listener callbacks
 * feed onDownloadFinished, which either downloads more packs or calls openBookWhenReady.
 * openBookReader decrypts the stored key, derives preOptKey, starts PdfReaderActivity and finishes
 * this activity. The flags downloadInProgress, bookOpened, leftReader, backPressed and isPaused
 * are shared across these steps and stop the reader from opening twice or a download from starting
 * twice.
 */
package com.belroto.meb;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroto.meb.asynctask.webservice.Status;
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse;
import com.belroto.meb.reader.model.ReadingDirection;
import com.belroto.meb.reader.pdf.view.PdfReaderActivity;
import com.belroto.meb.util.NetworkUtil;
import com.belroto.meb.view.dialog.InvalidTokenDialog;
import com.twmacinta.util.MD5;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.Book2;
import unnamed.BookStore;
import unnamed.ContentFormat;
import unnamed.CryptoUtil2;
import unnamed.DirectoryUtil;
import unnamed.DisplayMode;
import unnamed.DisplayUtils;
import unnamed.DownloadListener;
import unnamed.DownloadStatus;
import unnamed.FileUtil;
import unnamed.GlobalState;
import unnamed.MebDownloadManager;
import unnamed.MebStore;
import unnamed.Player;
import unnamed.ProgressCallback;
import unnamed.ReaderIntentKt;
import unnamed.ReaderNavigationData;
import unnamed.AlertHelper;
import unnamed.ServiceLocator;
import unnamed.StringUtil;
import unnamed.TaskState;
import unnamed.User;
import unnamed.UserDatabaseHelper;
import unnamed.ReaderUserService;

/**
 * Loading screen for one book; it shows progress, never pages, and hands the reader everything it
 * needs through Intent extras.
 */
public class ASKPdfViewerActivity extends ASKActivity {

    public ProgressBar firstProgressBar, progressBar;
    public TextView statusText;
    public String fileNamePrefix;
    public boolean isSample;
    public String bookFolderName, packFileName, bookName,
            buyDate;
    public String toc;
    /**
     * encOptKey is the encrypted key held for the book, optKey is the plain key the reader
     * receives, and preOptKey is an MD5 hash derived by generatePreOptKey.
     */
    public String optKey, preOptKey, encOptKey;
    public File bookFile;
    public int bookId, nativeBookId, parentPackageId;
    public int pageCount;
    public final BookStore myBookManager = ServiceLocator.getMyBookManager();
    /**
     * packSize is the number of pages stored in each pack file; onCreate clamps it to at least 1
     * before it is used as a divisor.
     */
    public int currentPage, packSize = 1;

    /**
     * Checked before another pack download is started; the listener's cancel, fail and finish
     * callbacks reset it to false.
     */
    public boolean downloadInProgress = false;
    public ReadingDirection readingDirection = ReadingDirection.NORMAL;
    /**
     * Set once PdfReaderActivity has been started; openBookReader and onDownloadFinished use it so
     * the reader is launched only once.
     */
    public boolean bookOpened = false;
    public boolean hasStruct = false;
    public boolean hasToc = false;
    public boolean wifiOnly = false;
    public String allowCaptureCode;
    public boolean openedFromPreviousIssue;
    /**
     * Set by onBackPressed; openBookReader tests it first, so a delayed open posted on e-ink
     * devices does nothing after the user has left.
     */
    public boolean backPressed = false;
    /**
     * Set when this activity hands off to the reader or returns to the shelf; it also blocks
     * openBookReader.
     */
    public boolean leftReader = false;
    /**
     * Subtracted from bookId to give nativeBookId, which names the pack files and goes to the
     * reader.
     */
    public int bookIdOffset = 0;
    public int categoryId = 0;
    public int subsId = 0;

    /**
     * Position of the e-ink "Loading" dot animation; it cycles from 0 to 4 in updateProgressView.
     */
    public int loadingDotsStep = 0;
    public String validThroughDate = "";
    public ReaderUserService userProfileHolder = ServiceLocator.getUserManager();

    /**
     * Shown when a download message contains NotEnoughSpaceError; pressing OK finishes the
     * activity.
     */
    private void showNotEnoughSpaceDialog() {
        showAlertDialog("Not enough space", "There is not enough free space in disk.\n\nคุณมีพื้นที่ในอุปกรณ์ไม่เพียงพอ ", (dialog, which) -> finishOnDialogOk(dialog, which));
    }

    /**
     * Clears keep-screen-on, shows the alert and finishes. openBookReader uses it when the key
     * cannot be fetched or decrypted again.
     */
    private void showOpenFailureAndFinish() {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showAlertMessage("Cannot open this book");
        finish();
    }

    /**
     * Used by openBookReader when there is no encrypted key or no positive page count; it closes
     * the viewer the same way.
     */
    private void showCannotOpenBookAndFinish() {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showAlertMessage("Cannot open this book");
        finish();
    }

    /**
     * Used when the key would not decrypt and no network is available to fetch a new one.
     */
    private void showNoInternetAndFinish() {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showAlertMessage("No internet connection. Cannot open this book");
        finish();
    }

    /**
     * Generic error dialog for download and server failures; pressing OK clears keep-screen-on and
     * finishes.
     */
    private void showErrorDialog(String message) {
        showAlertDialog("Error", message, (dialog, which) -> finishActivityOnDialogOk(dialog, which));
    }

    private void finishActivityOnDialogOk(DialogInterface dialog, int which) {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }

    private void finishOnDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Single handler for every download outcome, called from listener callbacks and directly from
     * resumeOrStartDownload. A NotEnoughSpaceError message takes priority over the completed flag.
     * On success it first updates the book's loaded-file count. If the finished pack is the one
     * holding the saved page, it opens the book. If not, it counts the pack files on disk against
     * getExpectedNumOfPacks. Fewer files starts another pack download unless the activity is
     * paused or a download is already running, and equal or more opens the book. On failure it
     * detaches from the downloader and shows the interruption dialog on the UI thread.
     */
    public final void onDownloadFinished(boolean downloadCompleted, String message, int packNumber) {
        if (message != null && message.contains("NotEnoughSpaceError")) {
            runOnUiThread(this::showNotEnoughSpaceDialog);
        } else {
            if (downloadCompleted) {
                final Book2 curBook = myBookManager.getBook(bookId);
                if (curBook != null) {
                    curBook.updateLoadedFileCount();
                    GlobalState.incrementCounter();
                }
                GlobalState.logInfo("PdfViewerActivity " + this.hashCode() + " onDownloadFinished packNum " + packNumber + " this.packNum " + this.packNum);
                // packNumber comes from pendingPackNum or packNum, depending on which callback
                // reported the result.
                if (packNumber == this.packNum) {
                    if (!bookOpened) {
                        openBookWhenReady();
                    }
                } else {
                    GlobalState.logWarning("PdfViewerActivity " + this.hashCode() + " onDownloadFinished packNum " + packNumber + " this.packNum " + this.packNum);
                    User currentUser = userProfileHolder.getUserCache();
                    final String userNameStr = currentUser != null ? currentUser.getUserName() : "";
                    // This is the same directory startPackDownload builds, so bookFolderName must
                    // already be set by startPackDownload.
                    final String booksDirStr = AppConfig.appDataDir + userNameStr + File.separator + bookFolderName;
                    File bookDir = new File(booksDirStr);
                    int numberOfPacks = countDownloadedPacks(bookDir);
                    int expectedNumOfPacks = getExpectedNumOfPacks();

                    LogD("ASKPdfViewerActivity", "numberOfPacks/expectedNumOfPacks = " + numberOfPacks + "/" + expectedNumOfPacks);
                    // While paused, no further pack is requested; the chain resumes only when
                    // another finish event arrives.
                    if (isPaused) {
                        LogD("ASKPdfViewerActivity", "ACTIVITY PAUSED stop download");
                    } else {
                        // Example: pageCount 25 and packSize 10 expect 3 packs, so finding only 2
                        // .meb files starts another download.
                        if (numberOfPacks < expectedNumOfPacks) {
                            if (!downloadInProgress) {
                                startPackDownload();
                            }
                        } else {
                            LogD("ASKPdfViewerActivity",
                                    "All file download has been finished");
                            if (!bookOpened) {
                                openBookWhenReady();
                            }
                        }
                    }
                }
            } else {
                releaseDownloader();
                runOnUiThread(this::onDownloadInterrupted);
            }
        }
    }

    /**
     * The double argument is ignored; progress is read from the downloader, scaled by 100 and
     * truncated, so 0.456 becomes 45.
     */
    private void updateDownloadProgress(Player downloader, double message) {
        int progress = (int) (downloader.getProgress() * 100);
        updateProgressView(progress);
    }

    /**
     * Set by resumeOrStartDownload and onDownloaderReady, and cleared by releaseDownloader.
     */
    public Player currentDownloader = null;

    public MebDownloadManager downloadManager = ServiceLocator.getDownloadManager();
    /**
     * Pack number that the current download is expected to finish; it stays -1 until onPackStarted
     * or onDownloaderReady sets it, and is reported on finish, cancel or failure.
     */
    public int pendingPackNum = -1;

    /**
     * Any callback that finds downloader.isReady() true reports success for packNum, the pack
     * holding the saved page, whatever event triggered it.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onPackStarted(Player downloader, int progress) {
            // The second argument is stored as the pack number now being fetched.
            pendingPackNum = progress;
        }

        @Override
        public void onDownloadCanceled(Player downloader) {
            // A canceled download that is not ready counts as a failure; onDownloadFinished then
            // releases the downloader and shows the interruption dialog.
            downloadInProgress = false;
            if (downloader.isReady()) {
                ASKPdfViewerActivity.this.onDownloadFinished(true, "complete", packNum);
            } else {
                ASKPdfViewerActivity.this.onDownloadFinished(false, "canceled", pendingPackNum);
                downloader.removeProgressListener(downloadListener);
                downloader.removeStateListener(progressListener);
            }
        }

        @Override
        public void onDownloadFailed(Player downloader, int reason, String message) {
            // The failure message is passed through unchanged so onDownloadFinished can spot
            // NotEnoughSpaceError.
            downloadInProgress = false;
            if (downloader.isReady()) {
                ASKPdfViewerActivity.this.onDownloadFinished(true, "complete", packNum);
            } else {
                ASKPdfViewerActivity.this.onDownloadFinished(false, message, pendingPackNum);
            }
        }

        @Override
        public void onDownloadStarting(Player downloader) {
            onDownloaderReady(downloader);
        }

        @Override
        public void onPackQueued(Player downloader) {
            if (downloader.isReady()) {
                ASKPdfViewerActivity.this.onDownloadFinished(true, "complete", packNum);
            } else {
                releaseDownloader();
                onDownloadInterrupted();
            }
        }

        @Override
        public void onDownloadFinished(Player downloader) {
            downloadInProgress = false;
            ASKPdfViewerActivity.this.onDownloadFinished(true, "complete", pendingPackNum);
            downloader.removeProgressListener(downloadListener);
            downloader.removeStateListener(progressListener);
        }

        @Override
        public void onDownloadStarted(Player downloader) {
            onDownloaderReady(downloader);
        }

        @Override
        public void onPackCompleted(Player downloader, int reason) {
            GlobalState.logDebug("PdfViewerActivity IDownloaderListener downloadPackCompleted " + reason + " : " + packNum);
            if(reason == packNum || downloader.isReady()) {
                ASKPdfViewerActivity.this.onDownloadFinished(true, "complete", packNum);
            } else {
                downloader.seekTo(packNum);
            }
        }
    };

    /**
     * State listener attached in onDownloaderReady; it drives the progress bar through
     * updateDownloadProgress.
     */
    public ProgressCallback progressListener = this::updateDownloadProgress;

    /**
     * Safe to call from a worker thread, because showDownloadError posts the dialog to the UI
     * thread.
     */
    public final void onDownloadInterrupted() {
        showDownloadError("download was interrupted");
    }

    public void showInvalidTokenDialog() {
        InvalidTokenDialog.showInvalidTokenDialog(this);
    }

    /**
     * Builds the preOptKey passed to the reader in two MD5 steps. The first step hashes the device
     * passphrase to hex. The second hashes that hex joined with the current user's id, the book
     * id, "1" or "0" for a sample, and the page count. For example, a sample book 42 with 120
     * pages appends "42", "1" and "120" after the user id. GlobalState.getCurrentUser() must not
     * be null here.
     */
    public String generatePreOptKey(String bookIdStr, boolean isSample,
                                    String buyDate, String pageCount) {
        LogD("ASKPdfViewerActivity",
                "generatePreOptKeyMeb " + bookIdStr);
        final MD5 md5Enc = new MD5();
        try {
            String deviceId = GlobalState.getPassPhrase(this).toString();

            md5Enc.Update(deviceId, null);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        final String encDeviceId = md5Enc.asHex();

        final String userId = GlobalState.getCurrentUser().getUserId();

        final String isSampleStr = Integer.toString(isSample ? 1 : 0);
        LogD("ASKPdfViewerActivity",
                "isSampleStr = " + isSampleStr);

        final String sumStr = encDeviceId + userId + bookIdStr + isSampleStr
                + pageCount;
        final MD5 md5Enc1 = new MD5();
        try {
            md5Enc1.Update(sumStr, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String preOptKey = md5Enc1.asHex();
        return preOptKey;
    }

    /**
     * Handles a web service reply. A null reply means a timeout: it alerts and finishes. Otherwise
     * it reads status.success and status.message. If the JSON cannot be parsed, success stays
     * false, so an error dialog is shown. The reply is always passed on to the superclass.
     */
    @Override
    public void getASKAsyncTaskFinishedResponseString(String requestType,
                                                      String responseJSON) {
        if (responseJSON != null) {
            //parse JSON from web server
            JSONObject jsonObjRecv;
            String message = null;
            boolean success = false;

            try {
                jsonObjRecv = new JSONObject(responseJSON);
                LogD("ASKPdfViewerActivity",
                        "jsonObjRecv = " + jsonObjRecv.toString());

                final JSONObject statusJSON = jsonObjRecv
                        .getJSONObject("status");
                message = statusJSON.getString("message");

                success = (Boolean) statusJSON.get("success");
                LogD("ASKPdfViewerActivity",
                        "success = " + success);
                LogD("ASKPdfViewerActivity", "message = " + message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (success == false) {
                // An invalid-token reply gets its own dialog instead of the generic connection
                // error.
                if ("MYBOOKInvalidToken".equals(message)) {
                    showInvalidTokenDialog();
                } else {
                    showDownloadError("Connection Error , " + message);
                }
            }
            super.getASKAsyncTaskFinishedResponseString(requestType, responseJSON);

        } else {
            showAlertMessage("Connection timeout, cannot download this book");
            finish();
        }
    }

    /**
     * Posts to the UI thread, so listener callbacks running elsewhere can report errors.
     */
    public final void showDownloadError(String message) {
        runOnUiThread(() -> showErrorDialog(message));
    }

    public void openBookWhenReady() {

        // The delayed path always runs openBookReader on the main looper. The direct path runs it
        // on the caller's thread, which may be a download callback.
        if (AppConfig.isEinkLayout && openedFromPreviousIssue) {
            // on e-ink devices opened from a previous issue, open the book after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(this::openBookReader, 1000L);
        } else {
            openBookReader();
        }
    }

    /**
     * Refreshes pageCount, optKey and encOptKey from the server's download-start reply. It returns
     * quietly, leaving the fields as they were, when there is no network or no reply. On success
     * it keeps the alter or main page count and key, matching the version the stored book uses.
     * encOptKey is then reloaded from the stored book and is null when the book is not in the
     * store. On failure it shows the invalid-token or connection-error dialog.
     */
    public void fetchBookDownloadInfo() {

        GlobalState.logInfoTagged("CheckASKPdfViewerActivity",
                "doBookDownloadStartMebSync");

        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        BookDownloadStartMebResponse response = myBookManager
                .startDownload(bookId).getData();

        if (response == null) {
            GlobalState.logWithTag("ASKPdfViewerActivity", "myBookManager.callBookDownloadStartMebSync response is null");
            return;
        }

        final Status status = response.getStatus();
        String message = status.getMessage();

        if (status.getSuccess()) {
            final int homePageCount = response.getPage_count();
            final String homeOptString = response.getOpt_key();

            final int alterPageCount = response.getAlter_page_count();
            final String alterOptString = response.getAlter_opt_key();

            final Book2 curBook = myBookManager.getBook(bookId);

            // When the book is missing from the store, the main version is used.
            int displayMode = curBook != null ? curBook.isUsingAlter() : Book2.BOOK_ALTER_TYPE_MAIN;
            if (displayMode == Book2.BOOK_ALTER_TYPE_ALTER) {
                pageCount = alterPageCount;
                optKey = alterOptString;
            } else {
                pageCount = homePageCount;
                optKey = homeOptString;
            }

            encOptKey = curBook == null ? null : curBook.getUsingEncodedOptKey();

        } else {
            GlobalState.logInfoTagged("ASKPdfViewerActivity",
                    "success false, message = '" + message + "'");
            if ("MYBOOKInvalidToken".equals(message)) {
                showInvalidTokenDialog();
            } else {
                showDownloadError("Connection Error , " + message);
            }
        }
    }

    /**
     * Validates the key material and launches the reader if any pack file exists; otherwise it
     * starts a download, whose completion calls back here. encOptKey is taken from the database
     * row, then from the stored book, and finally from the server. A key that will not decrypt is
     * refetched once, only when online. Any failure on this path closes the viewer through a
     * UI-thread message.
     */
    public final void openBookReader() {
        if (backPressed) {
            GlobalState.logWarning("openBook BACK");
            return;
        }
        LogD("ASKPdfViewerActivity", "openBook");
        // bookOpened and leftReader make repeated calls from download callbacks or the delayed
        // handler do nothing.
        if (bookOpened || leftReader) {
            return;
        }
        if (encOptKey == null) {
            Book2 curBook = myBookManager.getBook(bookId);
            encOptKey = curBook != null ? curBook.getUsingEncodedOptKey() : null;
        }
        if (encOptKey == null) {
            fetchBookDownloadInfo();
        }

        String decOptKeyStr = null;
        final String bookIdStr = Integer.toString(bookId);
        final String passPhrase = GlobalState.getPassPhrase(this).toString();
        GlobalState.logWithTag("Check", "openBook encOptKey: " + encOptKey);
        // A positive page count is required as well, because with zero pages getExpectedNumOfPacks
        // would be 0 and no pack could be located.
        if (encOptKey == null || pageCount <= 0) {
            GlobalState.logWithTag("Check", "openBook finish ---- encOptKey: " + encOptKey);
            runOnUiThread(this::showCannotOpenBookAndFinish);
            return;
        }
        try {
            decOptKeyStr = CryptoUtil2.decrypt(passPhrase, encOptKey);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (decOptKeyStr == null) {
            if (!NetworkUtil.isNetworkAvailable()) {
                GlobalState.logWithTag("Check", "openBook finish ---- encOptKey: " + encOptKey + " while create decOptKeyStr");
                runOnUiThread(this::showNoInternetAndFinish);
                return;
            }
            // fetchBookDownloadInfo reloads encOptKey, so one more decrypt is tried before giving
            // up.
            fetchBookDownloadInfo();
            if (encOptKey == null) {
                GlobalState.logWithTag("Check", "openBook finish ---- encOptKey: " + encOptKey + " while create decOptKeyStr");
                runOnUiThread(this::showOpenFailureAndFinish);
                return;
            }
            try {
                decOptKeyStr = CryptoUtil2.decrypt(passPhrase, encOptKey);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (decOptKeyStr == null) {
                GlobalState.logWithTag("Check", "openBook finish ---- decOptKeyStr is null after refetch");
                runOnUiThread(this::showOpenFailureAndFinish);
                return;
            }
        }

        User currentUser = userProfileHolder.getUserCache();
        final String userName = currentUser != null ? currentUser.getUserName() : "";
        final String userId = currentUser != null ? currentUser.getUserToken() : "";
        // The decrypted key carries the user name and token joined together (as BaseDownloader
        // stores it); removing that pair leaves the key passed to the reader.
        optKey = decOptKeyStr.replace(userName + userId, "");
        // "" + bookId turns the int into its decimal string; the same value also goes into the
        // Intent as bookIdStr.
        preOptKey = generatePreOptKey("" + bookId, isSample, buyDate,
                Integer.toString(pageCount));

        // The reader is started as soon as any pack file exists, not only when all are present. It
        // receives expectedNumOfPacks and the file-name pattern so it can find the rest.
        if (hasDownloadedFiles()) {
            final String booksDirStr = GlobalState.getRootDir() + userName
                    + File.separator + bookFolderName;
            final int expectedNumOfPacks = getExpectedNumOfPacks();
            // bookId - bookIdOffset equals nativeBookId as set in onCreate, so this pattern
            // matches the fileNamePrefix + "_" names that startPackDownload gives the pack files.
            final String idStartStr = StringUtil.leftPad(
                    "" + (bookId - bookIdOffset), 10, "0");
            final Intent bookIntent = new Intent(ASKPdfViewerActivity.this,
                    PdfReaderActivity.class);

            bookIntent.putExtra("bookIdStr", bookIdStr);
            bookIntent.putExtra("nativeBookIdStr", "" + nativeBookId);
            bookIntent.putExtra("bookFolderPath", booksDirStr);
            bookIntent.putExtra("bookFileNamePattern", idStartStr + "_");
            bookIntent.putExtra("expectedNumOfPacks", expectedNumOfPacks);
            bookIntent.putExtra("packSize", packSize);
            bookIntent.putExtra("bookName", bookName);
            bookIntent.putExtra("pageInPack", pageInPack);
            bookIntent.putExtra("currentPage", currentPage);
            bookIntent.putExtra("pageCount", pageCount);
            bookIntent.putExtra("preOptKey", preOptKey);
            bookIntent.putExtra("optKey", optKey);
            bookIntent.putExtra("toc", toc);
            bookIntent.putExtra("hasStruct", hasStruct);
            bookIntent.putExtra("hasToc", hasToc);
            bookIntent.putExtra("isOpenFromPreviousIssue",
                    openedFromPreviousIssue);
            bookIntent.putExtra("wifiOnly", wifiOnly);

            bookIntent.putExtra("allowCaptureCode", allowCaptureCode);
            bookIntent.putExtra("valid_through_date", validThroughDate);
            bookIntent.putExtra("parent_package_id", parentPackageId);
            bookIntent.putExtra("category_id", categoryId);
            bookIntent.putExtra("subs_id", subsId);

            bookIntent.setAction(Intent.ACTION_VIEW);
            GlobalState.logTimingTagged("Check", "openBook ASKPdfViewerActivity startActivityForResult ---- PdfReaderActivity");
            // Request code 0; the reader's result is handled in onActivityResult.
            startActivityForResult(bookIntent, 0);
            bookOpened = true;
        }
        // After the launch this activity marks leftReader and finishes. If no pack file exists yet
        // and nothing is downloading, it requests the pack for the saved page.
        if (bookOpened) {
            leftReader = true;
            this.finish();
        } else if (downloadInProgress == false) {
            startPackDownload();
        }
    }

    /**
     * Builds the target path for the current pack: the app data directory, then the user name,
     * then the book id folder, then the padded nativeBookId, "_", packNum and ".meb". For example,
     * packNum 2 produces a name ending in "_2.meb". Both directories are created if they are
     * missing. It also sets bookFolderName and fileNamePrefix, which hasDownloadedFiles and
     * onDownloadFinished depend on, so it must run before them.
     */
    public final void startPackDownload() {
        User currentUser = userProfileHolder.getUserCache();
        String userNameStr = currentUser != null ? currentUser.getUserName() : "";

        String bookIdStr = Integer.toString(bookId);
        String packNumStr = Integer.toString(packNum);

        String rootDirStr = AppConfig.appDataDir + userNameStr;
        DirectoryUtil.ensureDirectory(new File(rootDirStr));
        fileNamePrefix = StringUtil.leftPad("" + nativeBookId, 10, "0");

        bookFolderName = bookIdStr;
        String booksDirStr = rootDirStr + File.separator + bookFolderName;
        DirectoryUtil.ensureDirectory(new File(booksDirStr));
        packFileName = fileNamePrefix + "_" + packNumStr
                + ".meb";
        bookFile = new File(booksDirStr, packFileName);

        resumeOrStartDownload();

        myBookManager.notifyDownloadStarted(bookId);
    }

    /**
     * Reuses or starts the manager's download for this book. It reports success at once when
     * DownloadStatus says the book is complete or the returned downloader is already ready. A
     * missing book, or no downloader from the manager, is reported as an interruption.
     */
    public final void resumeOrStartDownload() {
        Book2 book = myBookManager.getBook(bookId);
        if (book != null && new DownloadStatus(book, this, downloadManager).isComplete()) {
            onDownloadFinished(true, "complete", packNum);
            return;
        }
        currentDownloader = null;
        if (book != null) {
            currentDownloader = downloadManager.startImmediateDownload(book, false, wifiOnly);
        }
        if (currentDownloader == null) {
            onDownloadInterrupted();
            return;
        }

        // This check comes before the listener is attached, so a ready downloader is never
        // subscribed to.
        if (currentDownloader.isReady()) {
            onDownloadFinished(true, "complete", packNum);
            return;
        }
        currentDownloader.addProgressListener(downloadListener);
        // Replays the task's current state through the same listener callbacks a live event would
        // use, so a task that was already running, paused or stopped is handled in the same way.
        switch (currentDownloader.getState()) {
            case RUNNING:
                downloadListener.onDownloadStarting(currentDownloader);
                break;
            case PAUSED:
                downloadListener.onPackQueued(currentDownloader);
                break;
            case CANCELED:
                downloadListener.onDownloadCanceled(currentDownloader);
                break;
            case COMPLETED:
                downloadListener.onDownloadFinished(currentDownloader);
                break;
            // RECOVERING is treated the same as FAILED, with reason -99; any state not listed just
            // waits for listener events.
            case RECOVERING:
            case FAILED:
                downloadListener.onDownloadFailed(currentDownloader, -99, "already fail to download");
                break;
            default:
        }
    }

    /**
     * Called for both the starting and started events. If the download is not ready, it subscribes
     * to progress and sets pendingPackNum to packNum, so the eventual finish reports the wanted
     * pack.
     */
    public final void onDownloaderReady(Player downloader) {
        currentDownloader = downloader;
        if (downloader.isReady()) {
            onDownloadFinished(true, "complete", packNum);
        } else {
            downloader.addStateListener(progressListener);
            pendingPackNum = packNum;
        }
    }

    /**
     * Always detaches both listeners and clears currentDownloader. The manager's task is stopped
     * only when it has failed, or when it has finished while the book was never opened; otherwise
     * it keeps running in the manager.
     */
    public final void releaseDownloader() {
        if (currentDownloader != null) {
            if (currentDownloader.getState() == TaskState.FAILED ||
                    (currentDownloader.isFinished() && !bookOpened)) {
                downloadManager.stopImmediateDownload(currentDownloader);
            }
            currentDownloader.removeProgressListener(downloadListener);
            currentDownloader.removeStateListener(progressListener);
        }
        currentDownloader = null;
    }

    /**
     * Ceiling of pageCount / packSize, e.g. 25 pages in packs of 10 gives 2 + 1 = 3, and 30 pages
     * gives exactly 3; packSize must not be 0.
     */
    public final int getExpectedNumOfPacks() {
        return pageCount / packSize + ((pageCount % packSize) > 0 ? 1 : 0);
    }

    /**
     * Counts the files under bookDir that FileUtil.listFilesRecursive returns when given a
     * MebStore.
     */
    public final int countDownloadedPacks(File bookDir) {
        return FileUtil.listFilesRecursive(bookDir, new MebStore(), false).size();
    }

    /**
     * True when the current pack file exists, or when any file named with fileNamePrefix and a
     * pack index from 0 to expected - 1 exists; with 3 expected packs it checks _0, _1 and _2.
     */
    public final boolean hasDownloadedFiles() {
        if (bookFile != null && bookFile.exists()) {
            return true;
        }

        User currentUser = userProfileHolder.getUserCache();
        final String userNameStr = currentUser != null ? currentUser.getUserName() : "";
        final String booksDirStr = GlobalState.getRootDir() + userNameStr + File.separator + bookFolderName;

        int expectedNumOfPacks = getExpectedNumOfPacks();
        for (int i = 0; i <= expectedNumOfPacks - 1; ++i) {
            final String pdfFileFullName = booksDirStr + "/" + fileNamePrefix + "_"
                    + i + ".meb";
            File bookFile = new File(pdfFileFullName);
            if (bookFile.exists()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isInvertReading() {
        return readingDirection == ReadingDirection.INVERT;
    }

    @Override
    public void onResume() {

        GlobalState.logInfoTagged("Check", this.getClass().getName() + " ---- onResume");
        // isPaused is read by onDownloadFinished to decide whether to chain the next pack
        // download.
        isPaused = false;
        super.onResume();
    }

    @Override
    public void onPause() {

        GlobalState.logInfoTagged("Check", this.getClass().getName() + " ---- onPause");
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {

        GlobalState.logInfoTagged("Check", this.getClass().getName() + " ---- onDestroy");
        // Detaching the listeners here stops download callbacks from reaching a destroyed
        // activity.
        releaseDownloader();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Passes any message from the reader back to this activity's caller with result code -1, the
     * value of RESULT_OK. An invalid token also triggers logout, which finishes the activity. If
     * the user cannot be reloaded, the activity finishes. A canceled result with extras saves the
     * reader's current page as the last-read page. A result with no extras closes the viewer
     * directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        GlobalState.logInfoTagged("Check", this.getClass().getName() + " ---- onActivityResult");
        super.onActivityResult(requestCode, resultCode, intent);

        if (intent != null && intent.getStringExtra("message") != null) {
            Intent intentSub = new Intent();
            intentSub.putExtra("message", intent.getStringExtra("message"));
            setResult(-1, intentSub);
            if ("MYBOOKInvalidToken".equals(intent.getStringExtra("message"))) {
                this.logout();
            }
        } else {
            GlobalState.logInfoTagged("Check", "ASKPdfViewerActivity ---- onActivityResult message is null");
        }
        if (GlobalState.getCurrentUser() == null) {
            LogD("ASKPdfViewerActivity", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
            if (GlobalState.getCurrentUser() == null) {
                getWindow()
                        .clearFlags(
                                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                this.finish();
                return;
            }
        }

        if (intent != null && intent.getExtras() != null) {
            if (resultCode == RESULT_CANCELED) {
                // If the reader sent no page, 0 is saved.
                final int bookmarkOnPage = intent.getIntExtra("currentPage", 0);
                LogD("ASKPdfViewerActivity", "bookmark on page = " + bookmarkOnPage);

                this.myBookManager.updateLastRead(bookId, bookmarkOnPage, null);

                leftReader = true;
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                this.finish();
                LogD("ASKPdfViewerActivity", "back to My Shelf...");

            }
        } else {
            leftReader = true;
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.finish();
            LogD("ASKPdfViewerActivity", "back to My Shelf...");
        }
    }

    @Override
    public void onBackPressed() {
        // Set before releasing the downloader, so a delayed openBookReader already posted returns
        // at once.
        backPressed = true;
        releaseDownloader();
        super.onBackPressed();
    }

    /**
     * Hands an invalid-token result back to the caller instead of opening the book.
     */
    @Override
    public void logout() {
        GlobalState.logInfoTagged("ASKPdfViewerActivity", "          logout");
        Intent intent = new Intent();
        intent.putExtra("message", "MYBOOKInvalidToken");
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Order matters: a user must exist, or the activity finishes. The extras are read before
     * bookId is used. The screen-capture rule, the layout and the progress views are set up next,
     * then the book row is read. The pack position is computed from the saved page, and finally
     * the first pack download starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        User currentUser = userProfileHolder.getUserCache();
        if (currentUser == null) {
            LogD("ASKPdfViewerActivity", "GlobalVariables.loadUserProfile");
            currentUser = userProfileHolder.getCurrentUser(true, false);
            if (currentUser == null) {
                getWindow()
                        .clearFlags(
                                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                this.finish();
                return;
            }
        }

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isPaused = false;
        optKey = null;

        Bundle bookIntentExtra = getIntent().getExtras();
        if (bookIntentExtra != null) {
            readIntentExtras(bookIntentExtra);
        }

        //evaluate for screen shot prevention
        String bookIdStr = Integer.toString(bookId);
        // The check uses allowCaptureCode from the Intent extras. The value read later from the
        // database is only passed on to the reader.
        boolean isValidCaptureCode = Book2.evaluateCaptureCode(currentUser.getUserId(), bookIdStr, allowCaptureCode);
        if(!isValidCaptureCode) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        //end of screen shot prevention evaluation
        if (AppConfig.isEinkLayout) {
            setContentView(R.layout.einkaskpdfviewerlayout);
        } else {
            setContentView(R.layout.askpdfviewerlayout);
        }
        AnalyticsTracker.trackScreen(this, "PDFViewer_" + bookId);
        statusText = findViewById(R.id.statusTextView);
        DisplayUtils.setWindowBackground(getWindow(), DisplayUtils.getColorValue(R.color.app_color_base_window_bg_dark));

        // The e-ink layout shows a "Loading" text instead of the first spinner, so
        // firstProgressBar stays null there.
        if (!AppConfig.isEinkLayout) {
            firstProgressBar = findViewById(R.id.progressBar1);
            firstProgressBar.setVisibility(View.VISIBLE);
        } else {
            statusText.setText("Loading");
        }
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.VISIBLE);

        if (GlobalState.dbHelper == null) {
            LogD("ASKPdfViewerActivity",
                    "ERROR! loading GlobalVariables.dbHelperObj is NULL!");
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.finish();
            return;
        }

        SQLiteDatabase dbObj0 = null;
        try {
            dbObj0 = GlobalState.dbHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            GlobalState.logWarning("Cannot open data base");
            this.finish();
            return;
        }
        SQLiteDatabase dbObj = dbObj0;

        Cursor cur0 = null;

        try {
            final String userNameStr = userProfileHolder.getUsername();

            // Values are copied from each matching row in turn, so with duplicate rows the last
            // one wins.
            cur0 = dbObj
                    .rawQuery(
                            "SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;",
                            new String[]{userNameStr, bookIdStr});

            cur0.moveToFirst();
            while (!cur0.isAfterLast()) {
                bookName = cur0.getString(cur0.getColumnIndex("book_name"));

                LogD("ASKPdfViewerActivity",
                        "cur.getInt(11) = "
                                + cur0.getInt(11));
                isSample = 0 != cur0.getInt(cur0.getColumnIndex("is_sample"));

                buyDate = cur0.getString(cur0.getColumnIndex("buy_date"));

                // The stored display mode decides whether the alter or the main page count, pack
                // size and encrypted key are read.
                DisplayMode displayMode = myBookManager.fetchBookInfo(bookId, ContentFormat.PDF);
                if (displayMode == DisplayMode.ALTER) {
                    pageCount = cur0.getInt(cur0.getColumnIndex("alter_page_count"));
                    packSize = cur0.getInt(cur0.getColumnIndex("alter_pack_size"));
                    encOptKey = cur0.getString(cur0.getColumnIndex("alter_enc_optkey"));
                } else {
                    pageCount = cur0.getInt(cur0.getColumnIndex("page_count"));
                    packSize = cur0.getInt(cur0.getColumnIndex("pack_size"));
                    encOptKey = cur0.getString(cur0.getColumnIndex("enc_optkey"));
                }

                currentPage = cur0.getInt(cur0.getColumnIndex("current_page"));
                bookIdOffset = cur0.getInt(cur0.getColumnIndex("book_id_offset"));
                toc = cur0.getString(cur0.getColumnIndex("toc"));
                readingDirection = ReadingDirection.fromTypeValue(cur0.getInt(cur0.getColumnIndex("invert_read_direction")));

                // A book in the inverted reading direction, opened from a previous issue, starts
                // at page 0 and not at the saved page.
                if (isInvertReading() && openedFromPreviousIssue) {
                    currentPage = 0;
                }
                GlobalState.logDebug("ASKPdfViewer CurrentPage :: " + currentPage +
                        "isOpenFromPreviousIssue = " + openedFromPreviousIssue + " readingDirection = " + isInvertReading());
                GlobalState.logDebug("get TOC from ASKPdfViewerActivity = " + toc);
                // Keeps packSize at least 1 so the divisions in getExpectedNumOfPacks and below
                // cannot divide by zero.
                if (packSize < 1) {
                    packSize = 1;
                }

                allowCaptureCode = cur0.getString(cur0.getColumnIndex("allow_capture_code"));
                validThroughDate = cur0.getString(cur0.getColumnIndex("valid_through_date"));
                parentPackageId = cur0.getInt(cur0.getColumnIndex("parent_package_book_id"));
                categoryId = cur0.getInt(cur0.getColumnIndex("category_id"));
                subsId = cur0.getInt(cur0.getColumnIndex("subs_id"));
                String validThroughValidation = cur0.getString(cur0.getColumnIndex("valid_through_validation"));
                // The stored validation value must match a hash of the user name, book id, expiry
                // date and sample flag for the stored date to be trusted.
                String computedHash = UserDatabaseHelper.computeHash(userNameStr, bookId, validThroughDate, isSample ? 1 : 0);
                // a date that fails its validation hash is checked as already expired
                String checkedValidThroughDate = computedHash.equals(validThroughValidation) ? validThroughDate : "1970-01-01 00:00:00";
                boolean isExpired = myBookManager.isExpired(checkedValidThroughDate);
                // An expired book closes the cursor and database, shows an expiry alert and leaves
                // through onBackPressed, which also sets backPressed.
                if (isExpired) {
                    cur0.close();
                    dbObj.close();

                    AlertHelper.showAlert("ขออภัย ไม่สามารถอ่านหนังสือได้ เนื่องจากหนังสือหมดอายุแล้ว", this);
                    onBackPressed();
                }
                cur0.moveToNext();
            }

            cur0.close();
        } catch (Exception ex) {
            Book2 book = myBookManager.getBook(bookId);
            DisplayMode displayMode =  book != null ? DisplayMode.fromValue(book.isUsingAlter()) : DisplayMode.MAIN;
        } finally {
            dbObj.close();
        }

        // Splits the saved page into a pack index and an offset, e.g. page 23 with packSize 10
        // gives pack 2, page 3; page 0 always maps to pack 0.
        nativeBookId = bookId - bookIdOffset;
        if (currentPage == 0) {
            packNum = 0;
            pageInPack = 0;
        } else {
            packNum = currentPage / packSize;
            pageInPack = currentPage % packSize;
        }
        LogD("ASKPdfViewerActivity", "this.currentPage = " + currentPage);
        LogD("ASKPdfViewerActivity", "this.packSize = " + packSize);
        LogD("ASKPdfViewerActivity", "this.packNum = " + packNum);
        LogD("ASKPdfViewerActivity", "this.pageInPack = " + pageInPack);

        // Starts or resumes the pack download; its completion leads to openBookReader.
        startPackDownload();
    }

    /**
     * packNum is the pack holding currentPage and is the pack the download must deliver;
     * pageInPack is the offset within it, passed to the reader.
     */
    public int packNum, pageInPack;

    /**
     * A navigation URI, when present and parsed, supplies bookId; otherwise the "bookId" extra is
     * used, defaulting to 0.
     */
    public final void readIntentExtras(Bundle intentExtra) {
        String activityUri = intentExtra.getString("activity_navigation_uri");
        ReaderNavigationData navigation = activityUri == null ? null : ReaderIntentKt.parseReaderUri(activityUri);
        if (navigation != null) {
            bookId = navigation.getBookId();
        }
        else {
            bookId = intentExtra.getInt("bookId", 0);
        }
        allowCaptureCode = intentExtra.getString("allowCaptureCode");
        openedFromPreviousIssue = intentExtra.getBoolean("isOpenFromPreviousIssue", false);
        wifiOnly = intentExtra.getBoolean("wifiOnly", false);
        hasStruct = intentExtra.getBoolean("hasStruct", false);
        hasToc = intentExtra.getBoolean("hasToc", false);
    }

    /**
     * On e-ink screens each call advances a dot animation from one to five dots. The percentage is
     * also scaled to a 0–5 bar by integer division, so 45 becomes 2 and 100 becomes 5. Other
     * layouts show the percentage on a 0–100 bar.
     */
    public final void updateProgressView(int progressBarPercent) {
        if (AppConfig.isEinkLayout) {
            if (this.loadingDotsStep == 0) {
                statusText.setText("Loading.");
            }
            if (this.loadingDotsStep == 1) {
                statusText.setText("Loading..");
            }
            if (this.loadingDotsStep == 2) {
                statusText.setText("Loading...");
            }
            if (this.loadingDotsStep == 3) {
                statusText.setText("Loading....");
            }
            if (this.loadingDotsStep == 4) {
                statusText.setText("Loading.....");
            }

            if (++loadingDotsStep == 5) {
                loadingDotsStep = 0;
            }
            progressBar.setMax(5);
            progressBarPercent /= 20;
        } else {
            progressBar.setMax(100);
        }

        progressBar.setProgress(progressBarPercent);
    }
}
