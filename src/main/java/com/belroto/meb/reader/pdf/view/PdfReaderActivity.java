package com.belroto.meb.reader.pdf.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.reader.model.ReadingDirection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import unnamed.AppConfig;
import unnamed.Book2;
import unnamed.DownloadProgressListener;
import unnamed.DownloadTask;
import unnamed.GlobalState;
import unnamed.ImagePageAdapter;
import unnamed.MebDownloadManager;
import unnamed.Navigator;
import unnamed.PdfCore;
import unnamed.PdfDownloader;
import unnamed.PendingDownload;
import unnamed.Player;
import unnamed.ServiceLocator;
import unnamed.StructMeb;

/**
 * Reads a PDF book: its downloaded packs (".meb" files locked with the book's opt-key, opened by
 * {@link ImagePageAdapter}) shown page by page in a {@link ReaderView}. Packs still downloading
 * show a loading page until they land. Leaving hands the page reached back to
 * ASKPdfViewerActivity, which keeps it, with the request to re-check the ownership of the book.
 */
public class PdfReaderActivity extends ASKActivity implements ReaderView.Listener {

    /** Whether rendered pages are kept (encrypted) on disk for a faster reopen. */
    public static boolean tempPageCacheEnabled = false;

    public ReaderView readerView;
    public int currentPage;
    private ImagePageAdapter adapter;
    private final HashMap<Integer, PdfCore> packs = new HashMap<>();
    private FrameLayout root;
    private TextView pageLabel;

    private String bookIdStr;
    private String bookName;
    private String bookFolderPath;
    private String bookFileNamePattern;
    private String preOptKey;
    private String optKey;
    private int pageCount;
    private int packSize;
    private int expectedNumOfPacks;
    private boolean doublePage;
    private boolean autoCrop;
    private ReadingDirection direction = ReadingDirection.NORMAL;
    private StructMeb struct;

    private final MebDownloadManager downloadManager = ServiceLocator.getDownloadManager();
    private Player bookDownloader;

    // media files of interactive pages, fetched one at a time
    private final List<PendingDownload> downloadingList = new ArrayList<>();
    private DownloadTask workingTask;
    private String mediaUrl;
    private String lastUrl;
    private int lastStatus;
    private boolean suspended;

    private final DownloadProgressListener packListener = new DownloadProgressListener() {
        @Override
        public void onStarted(Player downloader) {
        }

        @Override
        public void onPaused(Player downloader) {
        }

        @Override
        public void onPositionChanged(Player downloader, int packNo) {
            runOnUiThread(() -> onPackDownloaded(packNo));
        }

        @Override
        public void onCanceled(Player downloader) {
            runOnUiThread(() -> refreshPages());
        }

        @Override
        public void onFailed(Player downloader, int errorCode, String error_msg) {
            runOnUiThread(() -> refreshPages());
        }

        @Override
        public void onCompleted(Player downloader) {
            runOnUiThread(() -> refreshPages());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookIdStr = intent.getStringExtra("bookIdStr");
        bookName = intent.getStringExtra("bookName");
        bookFolderPath = intent.getStringExtra("bookFolderPath");
        bookFileNamePattern = intent.getStringExtra("bookFileNamePattern");
        expectedNumOfPacks = intent.getIntExtra("expectedNumOfPacks", 0);
        packSize = Math.max(intent.getIntExtra("packSize", 1), 1);
        pageCount = intent.getIntExtra("pageCount", 0);
        currentPage = Math.max(0, Math.min(intent.getIntExtra("currentPage", 0), pageCount - 1));
        preOptKey = intent.getStringExtra("preOptKey");
        optKey = intent.getStringExtra("optKey");
        if (bookIdStr == null || optKey == null || pageCount <= 0 || bookFolderPath == null) {
            finish();
            return;
        }
        int bookId = Integer.parseInt(bookIdStr);

        // Screen capture is blocked unless the capture code checks out for this user and book.
        if (GlobalState.getCurrentUser() == null
                || !Book2.evaluateCaptureCode(GlobalState.getCurrentUser().getUserKey(), bookIdStr,
                intent.getStringExtra("allowCaptureCode"))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Book2 book = ServiceLocator.getMyBookManager().getBook(bookId);
        if (book != null && book.isInvertReadDirection()) direction = ReadingDirection.INVERT;

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        readerView = AppConfig.isEink ? new EinkReaderView(this, true, direction, root)
                : new ReaderView(this, true, direction, root);
        readerView.setListener(this);
        root.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        pageLabel = new TextView(this);
        pageLabel.setTextColor(Color.WHITE);
        pageLabel.setBackgroundColor(0x99000000);
        pageLabel.setPadding(24, 8, 24, 8);
        pageLabel.setVisibility(View.GONE);
        root.addView(pageLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        bookDownloader = downloadManager.getDownloader(bookId);
        if (bookDownloader != null) bookDownloader.addProgressListener(packListener);
        setupAdapter();
        // the clickable areas of interactive pages, laid again over the page shown after each layout
        if (book != null && book.isHasStruct()) loadStruct(book);
        readerView.getViewTreeObserver().addOnGlobalLayoutListener(this::showMedia);
    }

    /** The book's struct (the downloader's cached copy, or MyBook.bookStructDownload). */
    private void loadStruct(Book2 book) {
        PdfDownloader downloader = new PdfDownloader(book, false, false);
        String basePath = GlobalState.appRootDir + downloader.getUser().getUserName() + File.separator + book.getBookId() + "/";
        downloader.downloadStructFile(json -> {
            runOnUiThread(() -> {
                struct = new StructMeb(json, basePath, null, pageCount, book.getBookId());
                showMedia();
            });
            return Unit.INSTANCE;
        }, (code, message) -> {
            GlobalState.logWarning("PdfReaderActivity no struct for book " + bookIdStr + ": " + message);
            return Unit.INSTANCE;
        });
    }

    /** Lays the struct's areas over the page or spread shown (struct pages count from 1). */
    private void showMedia() {
        View shown = readerView.getDisplayedView();
        if (struct != null && shown instanceof IPageView) ((IPageView) shown).prepareMedia(readerView, struct, currentPage + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the YouTube player could not play: its embed page opens instead
        if (resultCode == 1634 && data != null) new StructOpenWebClickListener(data.getStringExtra("url"), false, this).onClick(null);
        // back from the picture gallery (StructImageClickListener): the page shows the picture picked there
        if (requestCode == 632) showMedia();
    }

    private void setupAdapter() {
        if (adapter != null) adapter.release();
        adapter = new ImagePageAdapter(this, packs, pageCount, bookFolderPath, bookFileNamePattern, expectedNumOfPacks,
                packSize, bookName, currentPage, bookIdStr, true, preOptKey, optKey, bookIdStr, doublePage, false);
        readerView.setAdapter(adapter);
        readerView.setDisplayedViewIndex(positionOf(currentPage));
        updatePageLabel();
    }

    /** The reader's position of a page (a spread holds pages 2p-1 and 2p). */
    private int positionOf(int page) {
        return doublePage ? (page + 1) / 2 : page;
    }

    private int pageOf(int position) {
        return doublePage ? Math.max(position * 2 - 1, 0) : position;
    }

    private void updatePageLabel() {
        pageLabel.setText((currentPage + 1) + " / " + pageCount);
    }

    @Override
    public void onMoveToChild(int index) {
        currentPage = pageOf(index);
        updatePageLabel();
        // packs far from the page read are closed
        adapter.cleanOutOfRange(adapter.getPackOf(currentPage), 1);
    }

    @Override
    public void onTapMainDocArea() {
        pageLabel.setVisibility(pageLabel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onToggleDoublePage() {
        doublePage = !doublePage;
        setupAdapter();
    }

    @Override
    public void onGotoAnotherBook(String target, int page) {
        // a link of an interactive page to another book opens that book's page in the store
        try {
            Navigator.navigateToDeepLinkBookDetail(this, Integer.parseInt(target.trim()));
        } catch (NumberFormatException e) {
            GlobalState.logWarning("PdfReaderActivity link to an unknown book " + target);
        }
    }

    /** A pack has landed: the pages waiting for it are drawn. */
    private void onPackDownloaded(int packNo) {
        int shown = adapter.getPackOf(currentPage);
        if (packNo >= shown - 1 && packNo <= shown + 1) refreshPages();
    }

    private void refreshPages() {
        if (readerView != null) readerView.refresh();
    }

    /** Whether packs of this book are still being downloaded. */
    public boolean isDownloading() {
        return bookDownloader != null && !bookDownloader.isFinished();
    }

    public void retryPage(PageView page) {
        refreshPages();
    }

    public boolean isAutoCropOn() {
        return autoCrop;
    }

    private Intent resultIntent() {
        Intent result = new Intent();
        result.putExtra("currentPage", currentPage);
        return result;
    }

    @Override
    public void onBackPressed() {
        Intent result = resultIntent();
        result.putExtra("message", "checkIsMyBooksValidAsync");
        setResult(RESULT_CANCELED, result);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        suspended = false;
    }

    @Override
    public void onPause() {
        suspended = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (bookDownloader != null) bookDownloader.removeProgressListener(packListener);
        if (workingTask != null) workingTask.cancel(true);
        if (adapter != null) adapter.release();
        PdfCore.Companion.clearReuseCores();
        super.onDestroy();
    }

    // ---- media files of interactive pages (MediaDownloadTask / MediaDownloadListener) ----

    public static String getInitialUrl(PdfReaderActivity activity) {
        return activity.mediaUrl;
    }

    public static DownloadTask getWorkingTask(PdfReaderActivity activity) {
        return activity.workingTask;
    }

    public static void attachWorkingTask(PdfReaderActivity activity, DownloadTask task) {
        activity.workingTask = task;
    }

    public static void setWorkingTask(PdfReaderActivity activity, DownloadTask task) {
        activity.workingTask = task;
    }

    public static List<PendingDownload> getDownloadingList(PdfReaderActivity activity) {
        return activity.downloadingList;
    }

    public static String getLastUrl(PdfReaderActivity activity) {
        return activity.lastUrl;
    }

    public static void setLastUrl(PdfReaderActivity activity, String url) {
        activity.lastUrl = url;
    }

    public static void setLastStatus(PdfReaderActivity activity, int status) {
        activity.lastStatus = status;
    }

    /** The same media file asked again: its download goes on from where it was. */
    public static void resumeTask(PdfReaderActivity activity) {
        activity.lastStatus = 1;
    }

    public static boolean isSuspended(PdfReaderActivity activity) {
        return activity.suspended;
    }

    /** Fetches one media file of an interactive page (the queue's next one follows when it ends). */
    public static void startDownload(PdfReaderActivity activity, PendingDownload download) {
        if (!activity.downloadingList.contains(download)) activity.downloadingList.add(download);
        activity.mediaUrl = download.getUrl();
        JSONObject request = new JSONObject();
        try {
            request.put("target_file", download.getTargetFile());
            request.put("page_no", download.getPageNo());
        } catch (JSONException e) {
            return;
        }
        new MediaDownloadTask(activity, download, request, download.getTargetFile(), download.getPageNo()).run();
    }
}
