package com.belroto.meb;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import unnamed.ListDialogFragment;
import unnamed.TitledDialogFragment;
import unnamed.AppConfig;
import unnamed.UserDatabaseHelper;
import unnamed.ServiceLocator;
import unnamed.ListPopupDialog;
import unnamed.GlobalState;
import unnamed.LocalizationHelper;
import unnamed.BookSupport;
import unnamed.ReaderBookmarkListener;
import unnamed.BookmarkItem;
import unnamed.BookmarkAdapterItem;
import unnamed.EndOfBookDialogFactory;
import unnamed.ReaderSettings;
import unnamed.ShelfNavigator;
import unnamed.FontFace;
import unnamed.FontSize;
import unnamed.DisplayUtils;
import unnamed.ItemClickListener;
import unnamed.BookStore;
import unnamed.ContainerParser;
import unnamed.ItemModel;
import unnamed.OrientationSpec;
import unnamed.SpineTocParser;
import unnamed.ReaderUserService;
import unnamed.LayoutConstants;
import unnamed.Book2;
import unnamed.User;
import unnamed.ContentFormat;
import unnamed.DebugLog;
import unnamed.MebBookmark;
import unnamed.PagePosition;
import unnamed.CartTotal;

public class MebEpubFBReaderActivity extends ASKActivity
        implements ZLApplicationWindow, IFBReaderAppListener,
        ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage, ItemClickListener {
    public static final String RELEASED_API_URL = "https://" + AppConfig.serverHost + "/private/meb/api/released/index.php";
    public LinearLayout buttonGroup;
    public FrameLayout zoomImageContainer;
    public ListPopupDialog<OrientationSpec> menuPanel;
    public ListPopupDialog<FontFace> fontDialog;
    public ListDialogFragment chapterDialog;
    public FrameLayout bookTopBar;
    public TextView bookTitleView;
    public TextView authorView;
    public EinkPaginationRecyclerView bookmarkRecycler;
    public ListPopupDialog<FontSize> fontSizeDialog;
    public EinkPaginationRecyclerView rightPaginationList;
    public int bookId;
    public ArrayList<BookmarkAdapterItem> bookmarks;
    public String bookIdText;
    public String validThrough;
    public String rootPath;
    public TitledDialogFragment bookmarkDialog;
    public String extractDir;
    public SpineTocParser navigation;
    public ArrayList<ItemModel> tocEntries;
    public ContainerParser containerParser;
    public int chapterOffset;
    public int pageOffset;
    public RecyclerView contentRecycler;
    public ReaderSettings readerSettings;
    public Button lineSpacingButton;
    public Button brightnessButton;
    public String epubPath = null;
    public int currentChapter = 0;
    public int totalPages = 1;
    public int currentPage = 0;
    public int startPage = 0;
    public String bookTitle = "";
    public final ReaderUserService userService = ServiceLocator.getUserService();
    public final BookStore bookStore = ServiceLocator.getMyBookManager();
    public boolean isSample = false;
    public int brightnessLevel = -1;
    public CartTotal bookmarkButtonModel = new CartTotal(com.belroto.meb.R.drawable.iconbookmark, "");

    public Runnable hideBarRunnable = new Runnable() {
        @Override
        public void run() {
            // The toolbar is hidden automatically only on non-e-ink devices, and only while it is
            // showing.
            if (!AppConfig.isEink && buttonGroup.getVisibility() == View.VISIBLE) {
                toggleToolbar();
            }
        }
    };

    public Handler handler = new Handler();
    public boolean checkMyBooksValid = false;
    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);
    public FontFace[] fontFaces;
    /**
     * The default font is index 5 of FontFace.getAll(), and that array is also cached in
     * fontFaces.
     */
    public FontFace defaultFont = (fontFaces = FontFace.getAll())[5];
    public boolean bookLoaded = false;
    public boolean scrollMode = true;
    public TitledDialogFragment einkTocDialog = null;
    public boolean stateRestored = false;

    public void showContents() {
        if (AppConfig.isEink)
            showEinkTocDialog();
        else
            showTocDialog();
    }

    public final void setupBookmarkDialog() {
        ArrayList<BookmarkAdapterItem> items = this.bookmarks;
        BindableRecyclerViewAdapter primaryAdapter = new BindableRecyclerViewAdapter(items, this);
        int marginSize = 200;
        ReaderBookmarkViewModel viewModel = new ReaderBookmarkViewModel();
        viewModel.setPrimaryAdapter(primaryAdapter);

        if (!AppConfig.isEink) {
            TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder()
                    .title(LocalizationHelper.getString(com.belroto.meb.R.string.bookmark_text)).setData(viewModel, com.belroto.meb.R.layout.reader_bookmark_layout, this);

            bookmarkDialog = builder.size(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.7 * GlobalState.getScreenMaxPx(this))).gravity(Gravity.BOTTOM).baseTheme(getBaseTheme())
                    .build();
        } else {
            // Rows that fit into 70% of the screen height
            double screenHeight = 0.7 * GlobalState.getScreenMaxDp(this);
            double availableHeight = screenHeight - marginSize;
            // Each row is assumed to take 76 - 31 = 45 dp. For example, a 1000 dp screen gives 700
            // - 200 = 500 dp of space, which holds 11 rows.
            int availableRows = (int) availableHeight / (76 - 31);
            ArrayList secondaryBookmarkRecyclers = new ArrayList<>();
            bookmarkRecycler = new EinkPaginationRecyclerView(
                    false, availableRows, primaryAdapter, null, true, 1);
            secondaryBookmarkRecyclers.add(bookmarkRecycler);
            viewModel.setSecondaryAdapter(new BindableRecyclerViewAdapter(secondaryBookmarkRecyclers, this));
            bookmarkRecycler.notifyPageChange();

            TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder()
                    .title(LocalizationHelper.getString(com.belroto.meb.R.string.bookmark_text)).setData(viewModel, com.belroto.meb.R.layout.reader_bookmark_layout, this);

            bookmarkDialog = builder.size((int) (0.8 * GlobalState.getScreenMinPx(this)),
                            (int) (0.7 * GlobalState.getScreenMaxPx(this)))
                    .gravity(Gravity.CENTER)
                    .build();
        }
        bookmarkDialog.setEditModeText(LocalizationHelper.getString(com.belroto.meb.R.string.enter_edit_mode_text));
        bookmarkDialog.setExpanded(!AppConfig.isEink);
        bookmarkDialog.setActionClickListener(view -> onEditModeToggle(view));
    }

    public final void showEinkTocDialog() {
        ArrayList<ItemModel> tocItems = getAllTocItems();
        BindableRecyclerViewAdapter tocAdapter = new BindableRecyclerViewAdapter(tocItems, this);
        BindableRecyclerviewRootModel tocRootModel = new BindableRecyclerviewRootModel();
        // Rows that fit into 70% of the screen height
        double screenHeight = 0.7 * GlobalState.getScreenMaxDp(this);
        double margin = 200.0;
        double availableHeight = screenHeight - margin;
        // This uses the same row sizing as the bookmark dialog: 70% of the longer screen side in
        // dp, less a 200 dp margin, divided by 45 dp per row.
        int availableRows = (int) availableHeight / (76 - 31);
        ArrayList tocList = new ArrayList<>();
        tocList.add(rightPaginationList = new EinkPaginationRecyclerView(
                false, availableRows, tocAdapter, null, true, 1));
        tocRootModel.setRecyclerViewAdapter(new BindableRecyclerViewAdapter(tocList, this));

        einkTocDialog = (new TitledDialogFragment.Builder()).title(LocalizationHelper.getString(com.belroto.meb.R.string.table_of_content_text))
                .setData(tocRootModel, com.belroto.meb.R.layout.bindable_recyclerview_layout, this)
                .size((int) (0.8D * GlobalState.getScreenMinPx(this)), (int) (0.7D * GlobalState.getScreenMaxPx(this)))
                .gravity(Gravity.CENTER)
                .build();

        // showNow attaches the dialog synchronously, so the pagination list is bound before the
        // page change is signalled.
        einkTocDialog.showNow(this.getSupportFragmentManager(), "toc_dialog");

        rightPaginationList.notifyPageChange();
    }

    public final BookmarkAdapterItem createBookmarkItem(MebBookmark bookmark) {
        if (bookmark == null) {
            return null;
        } else {
            String bookmarkName = bookmark.getName();
            if (bookmarkName == null) {
                if (scrollMode)
                    bookmarkName = this.getChapterTitle(bookmark.getChapter())
                            + " - " + bookmark.getPage() / 100 + "%";
                else
                    bookmarkName = this.getChapterTitle(bookmark.getChapter())
                            + " - p." + bookmark.getPage() + "/" + bookmark.getTotalPages();
            }
            return new BookmarkAdapterItem(bookmarkName, new BookmarkItem(bookmark));
        }
    }

    public final TitledDialogFragment buildEndOfBookDialog() {
        return new EndOfBookDialogFactory()
                .withBookId(bookId)
                .withBooleanOption(isSample)
                .withTheme(getBaseTheme())
                .createEndOfBookDialog(this, ContentFormat.EPUB);
    }

    public void showTocDialog() {
        // The chapter dialog is built once and reused. Later openings only move the selection to
        // the current chapter.
        if (this.chapterDialog == null) {
            this.buildChapterDialog();
        } else {
            this.chapterDialog.selectItem(this.currentChapter);
        }

        this.chapterDialog.applyBrightness(brightnessLevel);
        // This avoids adding the same fragment twice when the dialog is already showing.
        if (!this.chapterDialog.isAdded()) {
            this.chapterDialog.showNow(this.getSupportFragmentManager(), "toc_dialog");
        }
    }

    public void setupFontDialog() {
        ListPopupDialog.Builder builder = new ListPopupDialog.Builder<>(this);
        FontFace[] faces = fontFaces;
        int count = faces.length;

        for (int index = 0; index < count; ++index) {
            FontFace face = faces[index];
            ListPopupDialog.ListItem item = new ListPopupDialog.ListItem<>(face, "ฟอนต์ " + face.getTypefaceName(), null, true, this.getBaseTheme().getDialogThemeResId());
            item.setTypefaceName(face.getTypefaceName());
            item.setTextSize(GlobalState.dpToPx(22.0f, this) * (float) face.getScale());
            builder.addItem(item);
        }

        builder.setTheme(this.getBaseTheme());
        (this.fontDialog = builder.build()).setListener((index, fontFace) -> onThemeSelected(index, fontFace));
    }

    public void sortBookmarks() {
        Collections.sort(this.bookmarks, new Comparator<BookmarkAdapterItem>() {
            @Override
            public int compare(BookmarkAdapterItem first, BookmarkAdapterItem second) {
                // A null item sorts first. Two nulls also return -1, so the order is not symmetric
                // for them.
                if (first == null) {
                    return -1;
                } else if (second == null) {
                    return 1;
                } else {
                    MebBookmark firstBookmark = ((BookmarkItem) first.getBookmark()).getBookmark();
                    MebBookmark secondBookmark = ((BookmarkItem) second.getBookmark()).getBookmark();
                    // Bookmarks sort by chapter first. Within a chapter they sort by paragraph and
                    // then by element when both have a text position, and otherwise by raw offset.
                    // The results are subtractions of ints, so their sign gives the order.
                    return firstBookmark.getChapter() == secondBookmark.getChapter()
                            ? (firstBookmark.hasTextPosition() && secondBookmark.hasTextPosition()
                                ? (firstBookmark.getParagraphIndex() != secondBookmark.getParagraphIndex()
                                    ? firstBookmark.getParagraphIndex() - secondBookmark.getParagraphIndex()
                                    : firstBookmark.getElementIndex() - secondBookmark.getElementIndex())
                                : firstBookmark.getRawOffset() - secondBookmark.getRawOffset())
                            : (firstBookmark.getChapter() - secondBookmark.getChapter());
                }
            }
        });
    }

    public void setupFontSizeDialog() {
        ListPopupDialog.Builder builder = new ListPopupDialog.Builder<>(this);
        FontSize[] sizes = new FontSize[]{FontSize.FONT_SIZE_SSS, FontSize.FONT_SIZE_SS, FontSize.FONT_SIZE_S, FontSize.FONT_SIZE_M,
                FontSize.FONT_SIZE_L, FontSize.FONT_SIZE_XL, FontSize.FONT_SIZE_XXL, FontSize.FONT_SIZE_3XL, FontSize.FONT_SIZE_4XL};
        // The labels pair with sizes by index, so both arrays must keep the same length and order.
        String[] labels = new String[]{"SS-Small", "S-Small", "Small", "Medium", "Large", "X-Large", "2X-Large", "3X-Large", "4X-Large"};

        for (int index = 0; index < sizes.length; ++index) {
            FontSize size = sizes[index];
            String label = "ขนาด " + labels[index];
            ListPopupDialog.ListItem item = new ListPopupDialog.ListItem<>(size, label, null, true, this.getBaseTheme().getDialogThemeResId());
            item.setTypefaceName(this.defaultFont.getTypefaceName());
            // The preview size uses the tablet or phone size for each step, scaled by the layout
            // factor and the default font's scale. This way each item looks like the text it will
            // produce.
            item.setTextSize(GlobalState.dpToPx(DisplayUtils.isTablet() ? sizes[index].getSizeTablet() : sizes[index].getSize(), this) * LayoutConstants.scaled(1.0F, this) * (float) this.defaultFont.getScale());
            builder.addItem(item);
        }

        int dialogWidth = (int) Math.ceil(GlobalState.dpToPx(220.0F, this) * LayoutConstants.scaled(1.0F, this));
        builder.setTheme(this.getBaseTheme());
        (this.fontSizeDialog = builder.build()).setWidth(dialogWidth);
        this.fontSizeDialog.setListener((index, fontSize) -> onTextSizeSelected(index, fontSize));
    }

    public void loadBook() {
        try {
            bookmarkButtonModel.getTitle().set(bookTitle);
            bookTitleView.setText(bookTitle);
            String authorName = getIntent().getStringExtra("authorName");
            String author = authorName == null || "null".equals(authorName) ? "" : authorName;
            authorView.setText(author);
            bookTitleView.setVisibility(View.INVISIBLE);
            authorView.setVisibility(View.INVISIBLE);
            bookTopBar.setVisibility(View.INVISIBLE);
            buttonGroup.setVisibility(View.INVISIBLE);
            // With no database helper the activity returns -1 (RESULT_OK), optionally asks the
            // caller to recheck My Books, and closes before any parsing happens.
            if (GlobalState.dbHelper == null) {
                GlobalState.logDebugTagged("CheckDB", "ERROR! loading GlobalVariables.dbHelperObj is NULL!");
                Intent intent = new Intent();
                if (checkMyBooksValid) {
                    intent.putExtra("message", "checkIsMyBooksValidAsync");
                }
                setResult(-1, intent);
                // 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                getWindow().clearFlags(128);
                finish();
                return;
            }
            int mainAlterType = Book2.BOOK_ALTER_TYPE_MAIN;
            int parsedBookId = Integer.parseInt(bookIdText);
            Book2 book = bookStore.getBook(parsedBookId);
            if (book != null) {
                book.isUsingAlter();
            }
            bookmarks = new ArrayList<>();
            PagePosition savedPosition = null;
            SQLiteDatabase database = null;
            int bookmarkIndex = 0;
            String bookmarkString;
            try {
                database = GlobalState.dbHelper.getReadableDatabase();
                User user = userService.getCurrentUser();
                Cursor cursor = database.rawQuery("SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;",
                        new String[]{user == null ? "" : user.getUserName(), bookIdText});
                PagePosition position;
                if (cursor.moveToFirst()) {
                    startPage = cursor.getInt(cursor.getColumnIndex("current_page"));
                    currentChapter = cursor.getInt(cursor.getColumnIndex("current_chapter"));
                    cursor.getInt(cursor.getColumnIndex("is_use_alter"));
                    position = new PagePosition(cursor.getString(cursor.getColumnIndex("current_page_position")));
                    bookmarkString = cursor.getString(cursor.getColumnIndex("bookmark"));
                    isSample = cursor.getInt(cursor.getColumnIndex("is_sample")) != 0;
                    String validation = cursor.getString(cursor.getColumnIndex("valid_through_validation"));
                    // Fall back to an expired date when the stored validation does not match
                    String expiryDate = UserDatabaseHelper.createValidationHash(user.getUserName(), parsedBookId, validThrough, isSample ? 1 : 0).equals(validation) ? validThrough
                            : "1970-01-01 00:00:00";
                    // On expiry the cursor and database are closed early and the screen is left.
                    // Execution still falls through to the close calls below and then goes on to
                    // load the book.
                    if (bookStore.isExpired(expiryDate)) {
                        cursor.close();
                        database.close();
                        BookSupport.showToast("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e1a\u0e38\u0e41\u0e25\u0e49\u0e27",
                                this);
                        onBackPressed();
                    }
                } else {
                    bookmarkString = "";
                    position = null;
                }
                cursor.close();
                savedPosition = position;
            } catch (SQLiteException e) {
                isSample = true;
                startPage = 0;
                currentChapter = 0;
                bookmarkString = "";
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            // Opening from a previous issue always starts at the beginning and ignores the stored
            // position.
            if (getIntent().getBooleanExtra("isOpenFromPreviousIssue", false)) {
                startPage = 0;
                currentChapter = 0;
            }
            int alterType = Book2.BOOK_ALTER_TYPE_ALTER;
            extractEpubZip(epubPath, extractDir);
            containerParser = new ContainerParser(extractDir + "/META-INF/container.xml");
            File rootFile = new File(extractDir + "/" + containerParser.getRootFilePath());
            if (containerParser.isValid && rootFile.exists()) {
                GlobalState.logDebugTagged("Check", "******** 0" + rootFile.exists());
                navigation = new SpineTocParser(extractDir + "/" + containerParser.getRootFilePath());
                GlobalState.logDebugTagged("Check", "******** 1 " + containerParser.getRootFilePath());
                // rootPath is the folder of the OPF file with a trailing slash, or empty when the
                // file sits at the archive root. Manifest hrefs such as the NCX resolve against
                // it.
                if (containerParser.getRootFilePath().contains("/")) {
                    rootPath = containerParser.getRootFilePath().substring(0, containerParser.getRootFilePath().lastIndexOf('/')) + "/";
                } else {
                    rootPath = "";
                }
                GlobalState.logDebugTagged("Check", "******** 2 rootPath '" + rootPath + "'");
                GlobalState.logDebugTagged("Check", "******** 2 spineTOC.ncxItem '" + navigation.ncxItem + "'");
                if (navigation.ncxItem != null) {
                    tocEntries = ItemModel.parseNcx(extractDir + "/" + rootPath + navigation.ncxItem.getHref());
                }
                GlobalState.logDebugTagged("Check", "******** 3");
                // A stored chapter or page out of range resets both to the start. The check uses >
                // rather than >=, so a chapter equal to the spine size still passes.
                if (currentChapter < 0 || startPage < 0 || currentChapter > navigation.spineItems.size()) {
                    currentChapter = 0;
                    startPage = 0;
                }
                // Bookmarks are stored as "epub#" followed by items separated by commas, the
                // format that saveBookmarks writes. If one item fails to parse, the rest are
                // dropped, but items added before it are kept.
                if (bookmarkString != null && !"".equals(bookmarkString) && bookmarkString.startsWith("epub#")) {
                    String serialized = bookmarkString.replace("epub#", "");
                    try {
                        if (serialized.contains(",")) {
                            String[] parts = serialized.split(",");
                            // bookmarkIndex is declared outside this loop, so it counts up from 0
                            // only on the single pass made here.
                            for (; bookmarkIndex < parts.length; bookmarkIndex++) {
                                bookmarks.add(createBookmarkItem(new MebBookmark(parts[bookmarkIndex])));
                            }
                        } else {
                            bookmarks.add(createBookmarkItem(new MebBookmark(serialized)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The dialogs are built before the controls and listeners are set up, and
                // bookLoaded is set before the first chapter opens.
                setupFontDialog();
                setupViewModeDialog();
                setupBookmarkDialog();
                initControls();
                initListeners();
                bookLoaded = true;
                // A saved text position is used only in page mode. Scroll mode and rows without a
                // position open by chapter and startPage.
                if (savedPosition != null && savedPosition.hasTextPosition() && !scrollMode) {
                    openChapter(currentChapter, savedPosition);
                } else {
                    int chapter = currentChapter;
                    openChapter(chapter, new MebBookmark(chapter, startPage));
                }
                return;
            }
            // This is reached only when container.xml is invalid or the root file named in it is
            // missing.
            onBookLoadFailed();
        } catch (Throwable throwable) {
            // Any failure, including checked exceptions, is rethrown unchanged instead of being
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public final MebBookmark createMebBookMarkFromCurrentPosition() {
        DebugLog.log("createMebBookMarkFromCurrentPosition ");

        MebBookmark bookmark = null;
        ZLTextView textView = this.getTextView();
        if (textView != null) {
            ZLTextWordCursor startCursor = textView.getStartCursor();
            if (startCursor != null) {
                bookmark = new MebBookmark(this.currentPage, this.totalPages, this.currentChapter, startCursor.getParagraphIndex(), startCursor.getElementIndex(), startCursor.getCharIndex());
            }
            if (this.scrollMode && this.totalPages > 0) {
                // Position within the chapter in ten-thousandths
                int position = (((LinearLayoutManager) this.contentRecycler.getLayoutManager()).a2() + this.readerSettings.getPageOffset()) * 10000 / this.totalPages;
                bookmark = new MebBookmark(this.currentChapter, position);
            }
        }

        if (bookmark == null) {
            DebugLog.log("createMebBookMarkFromCurrentPosition from totalPage");
            bookmark = new MebBookmark(this.currentChapter, this.currentPage, this.totalPages);
        }

        return bookmark;
    }

    public void extractEpubZip(String inputZip, String destinationInputZip) {
        FileInputStream is;
        ZipInputStream zis;

        try {
            String filename;
            is = new FileInputStream(inputZip);
            zis = new ZipInputStream(new BufferedInputStream(is));
            // The canonical destination with a trailing separator is the prefix that every
            // extracted file must start with.
            String destinationRoot = new File(destinationInputZip).getCanonicalPath() + File.separator;
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                GlobalState.logInfo("Extracting: " + ze);

                filename = ze.getName();
                String[] cutspring = filename.split("/");
                // Entries whose names end in "/" are directories and are skipped. The folders they
                // need are created from the file paths instead.
                if ("".equals(cutspring[cutspring.length - 1])) {
                    continue;
                }

                GlobalState.logDebugTagged("ZipCheck", "try to extract file" + filename + "::" + cutspring[cutspring.length - 1]);

                if (destinationInputZip.charAt(destinationInputZip.length() - 1) != '/') {
                    filename = destinationInputZip + "/" + filename;
                } else {
                    filename = destinationInputZip + filename;
                }

                // Skip entries that would be written outside the destination folder
                if (!new File(filename).getCanonicalPath().startsWith(destinationRoot)) {
                    continue;
                }

                if (filename.lastIndexOf('/') != -1) {
                    File f = new File(filename.substring(0, filename.lastIndexOf('/')));
                    GlobalState.logDebugTagged("ZipCheck", "make dir: " + filename.substring(0, filename.lastIndexOf('/')));
                    f.mkdirs();
                }

                File epubFile = new File(filename);
                // Files that already exist are not overwritten, so extracting again into the same
                // folder keeps the earlier content.
                if (epubFile.isDirectory() || epubFile.exists()) {
                    continue;
                }

                GlobalState.logInfoTagged("ZipCheck", filename + " creating.");
                GlobalState.logDebugTagged("ZipCheck", "before extract file" + filename);

                byte[] buffer = new byte[2048];

                FileOutputStream fout = new FileOutputStream(filename);
                BufferedOutputStream bufferOut = new BufferedOutputStream(fout, 2048);
                int size;
                // Each read returns data only up to the end of the current entry, so this loop
                // copies exactly one file.
                while ((size = zis.read(buffer, 0, 2048)) != -1) {
                    bufferOut.write(buffer, 0, size);
                }
                bufferOut.flush();
                bufferOut.close();
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void closeZoomImageFragment() {
        setToolbarVisible(false);
        zoomImageContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public ZLApplication.SynchronousExecutor createExecutor(String name) {
        return UIUtil.createExecutor(this, name);
    }

    public void setupViewModeDialog() {
        ListPopupDialog dialog;
        // E-ink offers no scroll mode, only single and double page.
        if (AppConfig.isEink)
            dialog = ListPopupDialog.create(this, this.getBaseTheme(), new OrientationSpec[]{OrientationSpec.SINGLE_PAGE, OrientationSpec.DOUBLE_PAGE});
        else dialog = ListPopupDialog.create(this, this.getBaseTheme(), new OrientationSpec[]{OrientationSpec.SCROLL, OrientationSpec.SINGLE_PAGE, OrientationSpec.DOUBLE_PAGE});
        dialog.setListener((ListPopupDialog.OnItemClickListener<OrientationSpec>) (index, orientationSpec) -> onTabSelected(index, orientationSpec));
        this.menuPanel = dialog;
    }

    public void saveBookmarks() {
        // The list is copied so that the string is built from a snapshot.
        List<BookmarkAdapterItem> bookmarks = new ArrayList<>(this.bookmarks);
        String bookmarkArrString = "";

        if (!bookmarks.isEmpty()) {
            // An empty list is still saved as "epub#", which loadBook reads as having no
            // bookmarks.
            bookmarkArrString = "" + bookmarks.get(0).getBookmark().getCollectionName();
            for (int i = 1; i < bookmarks.size(); i++) {
                bookmarkArrString = bookmarkArrString + "," + bookmarks.get(i).getBookmark().getCollectionName();
            }
        }

        String bookmarkString = "epub#" + bookmarkArrString;

        GlobalState.logStart("BookmarkString: " + bookmarkString);

        try {
            SQLiteDatabase db = GlobalState.dbHelper.getWritableDatabase();
            try {
                db.execSQL("UPDATE mybooks SET bookmark = ? WHERE user_name = ? AND book_id = ?;",
                        new Object[]{bookmarkString, GlobalState.getCurrentUser().getUserName(), bookIdText});
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBookmarkDeleted(int index, ReaderBookmarkViewModel sender) {
        removeBookmark(index);
        // The adapter is refreshed from the list after removeBookmark has changed it.
        ArrayList<BookmarkAdapterItem> bookmarks = this.bookmarks;
        sender.getPrimaryAdapter().updateItems(bookmarks, null);
    }
}
