package com.belroto.meb;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import unnamed.AppConfig;
import unnamed.Alignment;
import unnamed.BookDecoder;
import unnamed.BookStore;
import unnamed.BookmarkAdapterItem;
import unnamed.ChapterAdapter;
import unnamed.Clock;
import unnamed.CrashReporter;
import unnamed.EpubNavigation;
import unnamed.EpubPackage;
import unnamed.FontFamily;
import unnamed.FontSize;
import unnamed.GlobalState;
import unnamed.HtmlBlockModel;
import unnamed.HtmlCleaner;
import unnamed.HtmlContentParser;
import unnamed.HtmlModel;
import unnamed.ItemClickListener;
import unnamed.ItemModel;
import unnamed.ListPopupDialog;
import unnamed.ManifestItem;
import unnamed.MebBookmark;
import unnamed.PathUtils;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderUserService;
import unnamed.ServiceLocator;
import unnamed.ShareHelper;
import unnamed.ShelfNavigator;
import unnamed.TextPosition;

public class MebEpubFBReaderActivity extends ASKActivity
        implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener,
        ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage, ItemClickListener {
    public LinearLayout buttonGroup;
    public ListPopupDialog<FontFamily> fontDialog;
    public int refreshInterval;
    public FrameLayout bookTopBar;
    public ArrayList<BookmarkAdapterItem> bookmarkItems;
    public ImageButton backButton;
    public ImageButton prevPageButton;
    public EinkPaginationRecyclerView bookmarkRecycler;
    public ListPopupDialog<FontSize> fontSizeDialog;
    public RelativeLayout endOfBookLayout;
    public int bookId;
    public ArrayList<BookmarkAdapterItem> bookmarks;
    public BookmarkAdapter bookmarkAdapter;
    public EpubJni epubJni;
    public ListView bookmarkListView;
    public String bookPath;
    public String bookBaseName;
    public EpubNavigation navigation;
    public String deviceCode;
    public ArrayList<ItemModel> tocEntries;
    public String userCode;
    public ProgressBar chapterProgress;
    public EpubPackage packageInfo;
    public int downloadDate;
    public int lastOpenDate;
    public int buyDate;
    public int chapterOffset;
    public SeekBar pageSeekBar;
    public FBReaderApp fbReaderApp;
    public Config config;
    public RecyclerView pageRecyclerView;
    public ChapterAdapter pageAdapter;
    public AnimationSet hideAnimation;
    public AnimationSet hideAnimation2;
    public int currentChapter = 0;
    public int totalPages = 1;
    public int currentPage = 0;
    public int previousPage = 0;
    public String bookTitle = "";
    public final ReaderUserService configManager = ServiceLocator.getUserService();
    public final BookStore bookService = ServiceLocator.getMyBookManager();
    public Alignment currentAlignment = Alignment.DEFAULT;
    public int currentBookmarkPage = 1;
    public int lineSpacing = 1;
    public int bookmarksPerPage = 1;
    public int refreshCounter = 0;
    public boolean canRefresh = true;
    public Handler handler = new Handler();
    public boolean checkMyBooksOnExit = false;
    public final ConcurrentHashMap<Integer, Book> bookCache = new ConcurrentHashMap<>();
    public ArrayList<HtmlBlockModel> htmlBlocks = new ArrayList<>();
    public final FBReaderApp.Notifier notifier = new AppNotifier(this);
    /**
     * Font index 5 is the default; this needs at least six entries in FontFamily.getAll().
     */
    public FontFamily defaultFont = (fontFamilies = FontFamily.getAll())[5];
    public FontSize currentFontSize = FontSize.FONT_SIZE_XL;
    public boolean pageNumberReady = false;
    public boolean bookmarkJumpPending = false;
    public boolean isHtmlMode = true;
    public boolean chapterChanged = true;
    public boolean openAtChapterEnd = false;
    public int dialogYOffset = 0;
    public Rect anchorRect = new Rect(0, 0, 0, 0);
    public Date openTime = Clock.now();
    public boolean skipEarlySave = false;
    public MebBookmark pendingBookmark = null;

    public void removeBookmark2(int position) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        // Bookmarks are shown in pages of bookmarksPerPage items, so the on-screen position maps
        // to index (page - 1) * perPage + position. For example, page 3 with 5 per page and
        // position 2 gives index 12. lineSpacing holds the number of bookmark pages here.
        bookmarks.remove((currentBookmarkPage - 1) * bookmarksPerPage + position);
        sortBookmarks();
        saveBookmarks();
        bookmarkItems.clear();
        int size = bookmarks.size();
        int noOfPages = lineSpacing;
        // When removing an item leaves the list able to fit in one page fewer, the page count
        // drops by one. If the user was viewing the last page, they step back one page so they
        // never stay on a page that no longer exists.
        if (size <= (noOfPages - 1) * bookmarksPerPage) {
            if (noOfPages != 1) {
                if (currentBookmarkPage == noOfPages) {
                    currentBookmarkPage -= 1;
                }
                lineSpacing = noOfPages - 1;
            }
            if (currentBookmarkPage == 1) {
                prevPageButton.setVisibility(View.INVISIBLE);
            }
            if (currentBookmarkPage == lineSpacing) {
                backButton.setVisibility(View.INVISIBLE);
            }
            GlobalState.logDebug("removeBookmarkEink currentBookmarkPageNumber = " + currentBookmarkPage
                    + "totalBookmarkPageNumber = " + lineSpacing);
        }
        // The visible slice is [(page - 1) * perPage, page * perPage), clipped to the list size so
        // the final page can be partly filled.
        for (int i = currentBookmarkPage * bookmarksPerPage - bookmarksPerPage; i < currentBookmarkPage * bookmarksPerPage; i++) {
            if (i < bookmarks.size()) {
                bookmarkItems.add(bookmarks.get(i));
            }
        }
        // Page count is the ceiling of size / perPage, with a minimum of 1 so an empty list still
        // shows one page. For example, 11 items at 5 per page gives 3 pages.
        if (bookmarks.size() != 0) {
            if (bookmarks.size() % bookmarksPerPage == 0) {
                lineSpacing = bookmarks.size() / bookmarksPerPage;
            }
            else {
                lineSpacing = (bookmarks.size() / bookmarksPerPage) + 1;
            }
        }
        else {
            lineSpacing = 1;
        }
        bookmarkAdapter = new BookmarkAdapter(this, bookmarkItems);
        bookmarkListView.setAdapter(bookmarkAdapter);
    }


    @Override
    public void pageChangeHideButtonGroup() {
        if (buttonGroup.getVisibility() == View.VISIBLE) {
            toggleToolbar();
        }
    }

    @Override
    public void prepareChangeChapter(ZLViewEnums.PageIndex index) {
        GlobalState.logDebug("MebEpubFBReaderActivity prepareChangeChapter " + index);
        if (index == ZLViewEnums.PageIndex.previous) {
            // Paging back before the first chapter only shows a message. Going back into an
            // earlier chapter opens it at its last page.
            if (currentChapter <= 0) {
                showAlertMessage("Begining of book \n\n \u0e2b\u0e19\u0e49\u0e32\u0e41\u0e23\u0e01\u0e41\u0e25\u0e49\u0e27\u0e04\u0e23\u0e31\u0e1a");
                return;
            }
            gotoChapter(currentChapter - 1, MebBookmark.lastPage());
            if (!AppConfig.isEinkCompat) {
                endOfBookLayout.setVisibility(View.INVISIBLE);
            }
        }
        else if (index == ZLViewEnums.PageIndex.next) {
            // Paging past the last spine item shows the end-of-book dialog instead of opening a
            // chapter.
            if (currentChapter < navigation.spineItems.size() - 1) {
                gotoChapter(currentChapter + 1, MebBookmark.firstPage());
            }
            else {
                if (!AppConfig.isEinkCompat) {
                    endOfBookLayout.setVisibility(View.INVISIBLE);
                }
                showEndOfBookDialog();
            }
        }
    }

    public ArrayList<ItemModel> getAllTocItems() {
        final ArrayList<ItemModel> toc = new ArrayList<>();

        // The TOC is parsed lazily once and reused. Only one level of children is flattened into
        // the list.
        if (tocEntries == null && navigation.tocItem != null)
            tocEntries = ItemModel.parse(bookBaseName + "/" + bookPath + navigation.tocItem.getPath());

        if (this.tocEntries != null) {
            for (ItemModel entry : tocEntries) {
                if (entry != null) {
                    toc.add(entry);
                    ArrayList<ItemModel> childEntries = entry.getChildren();
                    // loop child node
                    if (childEntries != null)
                        toc.addAll(childEntries);
                }
            }
        }

        return toc;
    }

    /**
     * Iterating keySet while removing entries is allowed here because ConcurrentHashMap iterators
     * do not throw on concurrent modification.
     */
    public final void evictDistantBooks() {
        for (Integer key : bookCache.keySet()) {
            evictCachedBook(key);
        }
    }

    public final HtmlCleaner.Options createEinkOptions() {
        HtmlCleaner.Options options = new HtmlCleaner.Options();
        options.isJellyBeanMr1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1;
        options.isJellyBeanMr1OrLater = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN;
        return options;
    }

    @Override
    public void openLink(String url) {
        ShareHelper.INSTANCE.openLink(this, url);
    }

    @Override
    public void refresh() {
        GlobalState.logDebug("MebEpubFBReaderActivity refresh");
    }

    @Override
    public void refreshPage() {
        if (AppConfig.isEinkCompat && canRefresh) {
            // An interval of 0 turns the periodic action off. Otherwise it fires on every
            // refreshInterval-th page turn. canRefresh then blocks further handling until
            // allowPageFlip runs 500 ms later.
            if (refreshInterval == 0) {
                return;
            }
            refreshCounter++;
            if (refreshCounter == refreshInterval) {
                handler.postDelayed(() -> EinkUtilKt.openWifiSettings(), 1000);
                refreshCounter = 0;
            }
            canRefresh = false;
            handler.postDelayed(() -> allowPageFlip(), 500);
        }
    }

    @Override
    public void onBookmarkRemoved(View view, BookmarkAdapterItem bookmarkItem) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        bookmarks.remove(bookmarkItem);
        sortBookmarks();
        saveBookmarks();
        bookmarkRecycler.getBaseAdapter().updateItemWithDiffCallback(bookmarks, false);
    }

    public AnimationSet getShowAnimation() {
        if (hideAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            // The bar slides down from one bar height above its place while fading in. The height
            // is read only on first use and then cached, so the bar must already be laid out by
            // then.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -bookTopBar.getHeight(), 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            hideAnimation = new AnimationSet(true);
            hideAnimation.addAnimation(alphaAnimation);
            hideAnimation.addAnimation(translateAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    bookTopBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return hideAnimation;
    }

    // Only the current chapter and its direct neighbours stay cached.
    public final boolean evictCachedBook(int i) {
        if ((i < currentChapter - 1) || (i > currentChapter + 1)) {
            bookCache.remove(i);
            return true;
        }
        return false;
    }

    public void showFontFamilyDialog(View anchor) {
        GlobalState.logDebug("showFontFamilyDialog");
        if (fontDialog == null) {
            showFontDialog();
        }
        fontDialog.setSelectedItem(defaultFont);
        fontDialog.showAtOffset(anchor, -anchorRect.left, -dialogYOffset);
    }

    public void showFontSizeDialog(View anchor) {
        GlobalState.logDebug("showFontSizeDialog");
        if (fontSizeDialog == null) {
            showFontSizeDialog2();
        }
        fontSizeDialog.setSelectedItem(currentFontSize);
        fontSizeDialog.showAtOffset(anchor, -anchorRect.left, -dialogYOffset);
    }

    @Override
    public void showLoadingSpinner() {
        GlobalState.logDebug("MebEpubFBReaderActivity showLoadingSpinner");
        if (chapterProgress != null) {
            runOnUiThread(() -> showProgressBar());
        }
    }

    public AnimationSet getHideAnimation() {
        if (hideAnimation2 == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.0f);
            alphaAnimation.setDuration(300);
            // The bar slides up by its own height while fading out, and is hidden once the
            // animation ends.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -bookTopBar.getHeight());
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            hideAnimation2 = new AnimationSet(true);
            hideAnimation2.addAnimation(alphaAnimation);
            hideAnimation2.addAnimation(translateAnimation);
            hideAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bookTopBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return hideAnimation2;
    }

    public void saveCurrentPageToDB() {
        // Saving is skipped only when all three hold: HTML mode, the book has been open for no
        // longer than the Clock threshold of 30, and skipEarlySave is set. This keeps a brief open
        // from overwriting the stored position.
        boolean skipSave = isHtmlMode
                && !Clock.isLongerThan(Clock.now().getTime() - openTime.getTime(), 30)
                && skipEarlySave;
        if (totalPages > 0 && !skipSave) {
            // With no user or no database there is nothing to save into. The activity sets its
            // result, including the optional "checkIsMyBooksValidAsync" message, and then
            // finishes. So calling this method can end the reader.
            if (configManager.getUser() == null || GlobalState.dbHelper == null) {
                if (GlobalState.dbHelper == null) {
                    GlobalState.logTag("EpubReaderActivity", "ERROR! loading GlobalVariables.dbHelperObj is NULL!");
                }
                Intent intent = new Intent();
                if (checkMyBooksOnExit) {
                    intent.putExtra("message", "checkIsMyBooksValidAsync");
                }
                setResult(RESULT_OK, intent);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();
                return;
            }
            ZLTextView view = getFbView();
            String position;
            // HTML mode stores no text position, only the page fraction and the chapter. The
            // FBReader view stores the cursor of the first word on the page, or "" when no cursor
            // is available.
            if (isHtmlMode) {
                position = null;
            }
            else if (view != null && view.pagePosition() != null) {
                ZLTextWordCursor startCursor = view.getStartCursor();
                if (startCursor != null) {
                    position = new TextPosition(currentChapter, startCursor.getParagraphIndex(),
                            startCursor.getElementIndex(), startCursor.getCharIndex()).toString();
                }
                else {
                    position = "";
                }
            }
            else {
                position = "";
            }
            Calendar calendar = Calendar.getInstance();
            // Progress is stored in units of 1/10000 of the chapter; for example page 37 of 200
            // gives 37 * 10000 / 200 = 1850. The totalPages > 0 check above keeps this from
            // dividing by zero, and the multiply is done before the divide so integer division
            // does not round a small fraction down to 0.
            bookService.saveReadingPosition(bookId, currentPage * 10000 / totalPages, currentChapter, position,
                    calendar.getTime());
        }
        else {
            GlobalState.logWarning("saveCurrentPageToDB totalPage <= 0 skip db!!");
        }
    }

    @Override
    public void toggleMenuButton() {
        GlobalState.logDebug("MebEpubFBReaderActivity toggleMenuButton");
        if (buttonGroup.getVisibility() == View.VISIBLE) {
            toggleToolbar();
        }
        else {
            showMenu();
        }
    }

    public void gotoAnchor(String anchor) {
        FBReaderApp app = this.fbReaderApp;
        if (app == null) {
            return;
        }
        app.gotoAnchor(anchor);
    }

    public final void saveFontFamily() {
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.loadCurrentUser(this);
        }
        try {
            SQLiteDatabase writableDatabase = GlobalState.dbHelper.getWritableDatabase();
            try {
                writableDatabase.execSQL("UPDATE users SET fontFamily = ? WHERE user_name = ?;",
                        new Object[]{defaultFont.getFontName(), GlobalState.getCurrentUser().getUserName()});
            }
            finally {
                // The database is closed even when execSQL throws. SQLite errors are logged and
                // ignored, so a failed save leaves the old setting in the table.
                writableDatabase.close();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePageNumber() {
        if (!pageNumberReady) {
            return;
        }
        runOnUiThread(() -> refreshPageNumber());
    }

    public void gotoBookmark(MebBookmark bookmark) {
        // A bookmark in another chapter opens that chapter and hands the bookmark along. Within
        // the current chapter, the jump depends on the mode and on whether the bookmark stores an
        // exact text position.
        if (currentChapter != bookmark.getChapterIndex()) {
            gotoChapter(bookmark.getChapterIndex(), bookmark);
            chapterChanged = true;
        }
        else if (isHtmlMode) {
            bookmarkJumpPending = true;
            // totalPages is forced to at least 1 before it is used as a divisor for the seek bar
            // percentage.
            if (totalPages == 0) {
                totalPages = 1;
            }
            int page = bookmark.getPage(totalPages);
            int progress = page * 100 / totalPages;
            pageSeekBar.setProgress(progress);
            ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).scrollToPositionWithOffset(page, 0);
        }
        else if (bookmark.hasPosition()) {
            fbReaderApp.gotoBookMark(bookmark, true);
        }
        else if (currentPage != bookmark.getPage(totalPages)) {
            GlobalState.logTag("Check", "jump to bookmark current chapter page: " + currentPage);
            gotoPage(bookmark.getPage(totalPages));
        }
    }

    public final void saveFontSize() {
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.loadCurrentUser(this);
        }
        try {
            SQLiteDatabase writableDatabase = GlobalState.dbHelper.getWritableDatabase();
            try {
                writableDatabase.execSQL("UPDATE users SET fontSize = ? WHERE user_name = ?;",
                        new Object[]{String.valueOf(currentFontSize.getId()),
                                GlobalState.getCurrentUser().getUserName()});
            }
            finally {
                writableDatabase.close();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public final void gotoChapter(int chapterIndex, MebBookmark bookmark) {
        pendingBookmark = null;
        // currentChapter is set before eviction runs so that the target chapter and its neighbours
        // are the ones kept in the cache.
        this.currentChapter = chapterIndex;
        evictDistantBooks();
        Book book = bookCache.get(this.currentChapter);
        // An empty spine has no chapter to open. The error is reported and handled instead of
        // indexing into the list.
        if (this.navigation.spineItems.size() <= 0) {
            CrashReporter.logException("Epub Reader TOC Error BookId " + this.bookId, new Throwable("TOC Size < 0"));
            handleTocError();
            return;
        }
        String chapterPath;
        try {
            chapterPath = this.navigation.spineItems.get(this.currentChapter).getPath();
        }
        catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            this.currentChapter = 0;
            chapterPath = this.navigation.spineItems.get(0).getPath();
        }
        String fullPath = bookBaseName + "/" + bookPath + chapterPath;
        // Spine paths may be URL-encoded; only the %20 sequence is turned back into a space before
        // the file path is used.
        if (fullPath.contains("%20")) {
            fullPath = fullPath.replaceAll("%20", " ");
        }
        if (book == null) {
            GlobalState.logTag("Check", "gotoChapter create new book nextBook");
            GlobalState.logTag("CheckDB", "previousPage = " + previousPage + ", currentRefIndex = " + this.currentChapter);
            // The file name passed in is the last path segment without its extension. The path
            // must contain a '.' after its last '/', otherwise substring throws.
            String fileName = chapterPath.substring(chapterPath.lastIndexOf('/') + 1, chapterPath.lastIndexOf('.'));
            String content = epubJni.b(fullPath, fileName, bookTitle, userCode, deviceCode, downloadDate,
                    lastOpenDate, buyDate, chapterOffset);
            // Content is cleaned with the device-specific options only for the FBReader view; HTML
            // mode passes it through prepareHtml instead.
            if (!isHtmlMode) {
                content = HtmlCleaner.clean(content, createEinkOptions());
            }
            writeLog(new StringBuilder(content), AppConfig.externalDir + "/meb/log.txt");
            GlobalState.logTag("CheckMebEpubFBReaderActivity", "onCreate SerializerUtil deserializeBook");
            String bookData = isHtmlMode ? BookDecoder.prepareHtml(content, fullPath) : content;
            book = new Book(fullPath, bookTitle, "utf-8", bookData);
            bookCache.put(this.currentChapter, book);
        }
        // The chapter index is set again even on a cache hit, because a cached Book may be reused
        // for this chapter.
        book.setChapterIndex(chapterIndex);
        GlobalState.logTag("CheckMebEpubFBReaderActivity", "onCreate myFBReaderApp.openBook");
        if (isHtmlMode) {
            GlobalState.logDebug("Start Convert");
            ArrayList styleSheets = new ArrayList<>();
            EpubNavigation navigation = this.navigation;
            if (navigation != null) {
                ArrayList<ManifestItem> resources = navigation.resources;
                if (resources != null) {
                    for (ManifestItem item : resources) {
                        styleSheets.add(PathUtils.resolve(item.getHref(), bookBaseName + "/" + packageInfo.getBaseDir()));
                    }
                }
            }
            HtmlModel htmlModel = HtmlContentParser.parse(book.getRawData(), styleSheets);
            htmlBlocks.clear();
            htmlBlocks.addAll(htmlModel.getBlocks());
            GlobalState.logDebug("End Convert");
            this.pageAdapter.setItems(htmlBlocks, htmlModel.getAnchors());
            // In HTML mode each parsed block counts as one page, so totalPages equals the number
            // of blocks.
            currentPage = 1;
            totalPages = htmlBlocks.size();
            if (openAtChapterEnd) {
                pageRecyclerView.getLayoutManager().scrollToPosition(this.pageAdapter.getItemCount() - 1);
            }
            else {
                ((LinearLayoutManager) pageRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(this.pageAdapter.getStartPosition(), 0);
            }
            // The bookmark scroll is delayed 300 ms so the list can lay out its new items first.
            this.handler.postDelayed(() -> scrollToBookmark(bookmark), 300L);
        }
        else {
            currentPage = 0;
            // In FBReader mode the page count is unknown until the view paginates. The value -1
            // makes saveCurrentPageToDB skip saving until then.
            totalPages = -1;
            fbReaderApp.openBook(book, bookmark, null, notifier);
        }
        onChapterChanged();
    }

    public void setAlignment(Alignment alignment) {
        if (currentAlignment == alignment) {
            return;
        }
        currentAlignment = alignment;
        if (!isHtmlMode) {
            config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(alignment.getValue()));
            FBReaderApp app = this.fbReaderApp;
            app.onBookUpdated(app.getCurrentBook());
        }
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.loadCurrentUser(this);
        }
        try {
            SQLiteDatabase writableDatabase = GlobalState.dbHelper.getWritableDatabase();
            try {
                // The alignment value is concatenated into the SQL text while the user name is
                // bound as a parameter. The in-memory user is updated only after the update runs.
                writableDatabase.execSQL("UPDATE users SET epubAlignment = " + currentAlignment.getValue()
                        + " WHERE user_name = ?;", new Object[]{GlobalState.getCurrentUser().getUserName()});
                GlobalState.getCurrentUser().setEpubAlignment(currentAlignment.getValue());
            }
            finally {
                writableDatabase.close();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void gotoPage(int page) {
        GlobalState.logDebug("MebEpubFBReaderActivity gotoPage " + page);
        fbReaderApp.gotoPage(page);
    }

}
