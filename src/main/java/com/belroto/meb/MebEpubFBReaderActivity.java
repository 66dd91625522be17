package com.belroto.meb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;

import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import unnamed.TitledDialogFragment;
import unnamed.AppConfig;
import unnamed.ServiceLocator;
import unnamed.ListPopupDialog;
import unnamed.GlobalState;
import unnamed.ConnectivityInfo;
import unnamed.DatabaseManager;
import unnamed.LocalizationHelper;
import unnamed.ReaderBookmarkListener;
import unnamed.Alignment;
import unnamed.BookmarkAdapterItem;
import unnamed.ReaderSettings;
import unnamed.ShelfNavigator;
import unnamed.ReaderFont;
import unnamed.FontSize;
import unnamed.BaseDialogFragment;
import unnamed.DisplayUtils;
import unnamed.ItemClickListener;
import unnamed.ItemModel;
import unnamed.OrientationSpec;
import unnamed.SpineTocParser;
import unnamed.ReaderUserService;
import unnamed.LayoutConstants;
import unnamed.Book2;
import unnamed.User;
import unnamed.HtmlBlockModel;
import unnamed.MebBookmark;
import unnamed.CallbackResult;
import unnamed.CartTotal;

public class MebEpubFBReaderActivity extends ASKActivity
        implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener,
        ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage,
        ItemClickListener {

    public FrameLayout zoomImageContainer;
    public ZoomImageFragment zoomImageFragment;
    public ListPopupDialog<ReaderFont> fontDialog;
    public ListPopupDialog<Alignment> alignmentPanel;
    public Button fontFamilyButton;
    public int refreshInterval;
    public TextView bookTitleTop;
    public TextView authorTopText;
    public TextView pageInfoText;
    public Button fontSizeButton;
    public RelativeLayout endOfBookLayout;
    public Typeface currentTypeface;
    public int bookId;
    public String bookIdStr;
    public String validThroughDate;
    public EpubJni epubJni;
    public String bookBaseName;
    public SpineTocParser navigation;
    public String publisherName;
    public RelativeLayout rootLayout;
    public String categoryName;
    public ProgressBar chapterProgress;
    public int buyDate;
    public int localBuyDate;
    public int downloadDate;
    public int lastOpenDate;
    public TextView currentPageText;
    public FBReaderApp readerApp;
    public TextView totalPageText;
    public Config config;
    public TextView chapterNameView;
    public ZLAndroidWidget readerWidget;
    public RecyclerView contentRecycler;
    public ReaderSettings readerSettings;
    public Button themeButton;
    public ConnectivityInfo preferences;
    public View dimView;
    public Boolean compactMargins = null;
    public String sourcePath = null;
    public boolean isLoadingPosition = false;
    public int currentChapter = 0;
    public int totalPages = 1;
    public int currentPage = 0;
    public String bookTitle = "";
    public int captureCodeValue = 0;
    public final ReaderUserService configManager = ServiceLocator.getUserService();
    public Alignment colorScheme = Alignment.ORIGINAL;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public boolean isSample = false;
    public boolean hasMorePages = ConnectivityInfo.getInstance().getPageCount() > 0;
    public boolean canRefresh = true;
    public boolean showPageNumber = false;
    public int pendingPage = -1;
    public CartTotal backButtonModel = new CartTotal(R.drawable.iconbookmark, "");
    public int orientation = 0;
    public Handler handler = new Handler();
    public ArrayList<HtmlBlockModel> einkPages = new ArrayList<>();
    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);
    public ReaderFont[] fontFaces;
    public ReaderFont defaultFont = (fontFaces = ReaderFont.getAll())[5];
    public FontSize currentFontSize = FontSize.FONT_SIZE_XL;
    public boolean bookLoaded = false;
    public boolean busy = false;
    public boolean useCustomRenderer = true;
    public boolean isFullscreen = false;
    public boolean isTurningBack = false;
    public boolean isTurningForward = false;
    public boolean isAnimating = false;
    public int dialogYOffset = 0;
    public Rect anchorRect = new Rect(0, 0, 0, 0);
    public TitledDialogFragment optionsDialog = null;
    public boolean isTocOpen = false;
    public MebBookmark pendingPosition = null;
    public float pinchScale = 0.0F;
    public boolean hasPendingRestore = false;

    private void onHyperlinkPressed(ZLTextHyperlink hyperlink) {
        GlobalState.logDebug("onHyperLinkPressed type " + (int) hyperlink.Type + " id " + hyperlink.Id);
        byte type = hyperlink.Type;
        // Link types handled: 1 is an internal chapter link, 2 a footnote, 3 an external link. Any
        // other type is ignored.
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    processExternalLink(hyperlink.Id);
                }
            } else {
                showFootnote(hyperlink.Id);
            }
        } else {
            changeChapterFromUrl(hyperlink.Id);
        }
    }

    /**
     * Failure path for restoring the saved position: clears both loading flags so later restores
     * are not blocked, and dismisses the dialog the request opened.
     */
    private CallbackResult onPositionLoadFailed(Integer requestCode, String message) {
        isLoadingPosition = false;
        hasPendingRestore = false;
        dismissLoadingDialog();
        return null;
    }

    private CallbackResult onPositionLoaded(Integer requestCode, Integer chapter, Integer progress) {
        isLoadingPosition = false;
        // A null chapter or progress means nothing to restore; the flags are still cleared and the
        // loading dialog dismissed below.
        if (chapter != null && progress != null) {
            int currentChapter = this.currentChapter;
            int totalPages = this.totalPages;
            // progress is stored in hundredths of a percent
            int currentProgress = totalPages != 0 ? currentPage * 10000 / totalPages : 0;
            // Jumps only when the loaded position differs from where the reader already is, so a
            // restore that matches the current page causes no reload or flicker.
            if (currentChapter != chapter.intValue() || currentProgress != progress.intValue()) {
                gotoPosition(new MebBookmark(chapter.intValue(), progress.intValue()));
            }
        }
        // Cleared after any jump is requested, not before, so the pending-restore state covers the
        // whole callback.
        hasPendingRestore = false;
        dismissLoadingDialog();
        return null;
    }

    private void enableRefresh() {
        canRefresh = true;
    }

    private void onReaderAreaClick(View view) {
        if (zoomImageContainer.getVisibility() != View.VISIBLE) {
            toggleMenuButton();
        }
    }

    /**
     * The scale detector sees every event first, even while the table of contents is open, so
     * pinch state stays consistent. Returning true while the contents are open consumes the event;
     * otherwise false lets the widget handle the touch too.
     */
    private boolean handleTouch(ScaleGestureDetector detector, View view, MotionEvent event) {
        detector.onTouchEvent(event);
        if (isTocOpen) {
            return true;
        }
        // Chapter changes happen on finger release, driven by the turning flags set during the
        // gesture; both flags are reset afterwards so one release acts only once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isTurningForward) {
                // Past the last chapter there is nothing to load, so the animation flag is dropped
                // and the end-of-book dialog is shown instead.
                if (this.currentChapter < navigation.chapters.size() - 1) {
                    gotoChapter(this.currentChapter + 1, MebBookmark.atChapterStart());
                } else {
                    isAnimating = false;
                    if (!AppConfig.isEink) {
                        endOfBookLayout.setVisibility(View.INVISIBLE);
                    }
                    showEndOfBookDialog();
                }
            }
            if (isTurningBack) {
                int currentChapter = this.currentChapter;
                if (currentChapter > 0) {
                    // Going back opens the previous chapter at its end, so reading continues from
                    // the page just before the current one.
                    gotoChapter(currentChapter - 1, MebBookmark.atChapterEnd());
                    if (!AppConfig.isEink) {
                        endOfBookLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // At the first chapter the turn is cancelled and only a message is shown.
                    isAnimating = false;
                    showAlertMessage("Begining of book \n\n \u0e2b\u0e19\u0e49\u0e32\u0e41\u0e23\u0e01\u0e41\u0e25\u0e49\u0e27\u0e04\u0e23\u0e31\u0e1a");
                }
            }
            isTurningForward = false;
            isTurningBack = false;
            pageChangeHideButtonGroup();
        }
        return false;
    }

    private void onAlignmentButtonClick(View view) {
        alignmentPanel.setSelectedItem(colorScheme);
        alignmentPanel.showAsDropDown(view, -anchorRect.left, -dialogYOffset);
    }

    public static int getPendingPage(MebEpubFBReaderActivity thiz) {
        return thiz.pendingPage;
    }

    private void onOptionsButtonClick(View view) {
        showReaderOptions();
    }

    public static int setPendingPage(MebEpubFBReaderActivity thiz, int v) {
        thiz.pendingPage = v;
        return v;
    }

    public static float getPinchScale(MebEpubFBReaderActivity thiz) {
        return thiz.pinchScale;
    }

    private void onOptionsLabelClick(View view) {
        showReaderOptions();
    }

    public static boolean setTurningBack(MebEpubFBReaderActivity thiz, boolean v) {
        thiz.isTurningBack = v;
        return v;
    }

    public static float setPinchScale(MebEpubFBReaderActivity thiz, float v) {
        thiz.pinchScale = v;
        return v;
    }

    private void hideEndOfBookLayout(View view) {
        endOfBookLayout.setVisibility(View.GONE);
    }

    public static void applyBookmarkIcon(MebEpubFBReaderActivity thiz, Drawable bkIcon, String imagePath) {
        thiz.showImage(bkIcon, imagePath);
    }

    public static boolean isBusy(MebEpubFBReaderActivity thiz) {
        return thiz.busy;
    }

    private void onRetryClick(View view) {
        ProgressBar chapterProgress = this.chapterProgress;
        // Ignores retries while a chapter load is still showing progress, to avoid starting a
        // second load on top of it.
        if (chapterProgress != null && chapterProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        retryLoading();
    }

    public static boolean setBusy(MebEpubFBReaderActivity thiz, boolean v) {
        thiz.busy = v;
        return v;
    }

    /**
     * Reads the launch extras and sets up the reader. The order matters: the book id must parse
     * before the decryption helper is built, the source path needs an extension, and window flags
     * must be set before content is shown.
     */
    public void readIntentExtras() {
        bookTitle = getIntent().getStringExtra("bookName");
        categoryName = getIntent().getStringExtra("categoryName");
        publisherName = getIntent().getStringExtra("publisherName");
        bookIdStr = getIntent().getExtras().getString("bookIdStr");
        validThroughDate = getIntent().getStringExtra("valid_through_date");
        isSample = getIntent().getBooleanExtra("isSample", false);
        showPageNumber = isShowPageNumber();

        if (validThroughDate == null) {
            validThroughDate = "";
        }
        try {
            // A non-numeric id leaves bookId as -1; the later parse for the decryption id is not
            // guarded and will throw on the same input.
            bookId = Integer.parseInt(bookIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            bookId = -1;
        }

        String buyDateStr = getIntent().getStringExtra("buyDate");
        // The strings "0", "null" and the empty string all mean no date and store 0. Unlike the
        // other dates, this check does not test for null first.
        if (!"0".equals(buyDateStr) && !"null".equals(buyDateStr) && !"".equals(buyDateStr)) {
            buyDate = parseDate(buyDateStr);
        } else {
            buyDate = 0;
        }

        String localBuyDateStr = getIntent().getStringExtra("localBuyDate");
        if (!"0".equals(localBuyDateStr) && !"null".equals(localBuyDateStr) && !"".equals(localBuyDateStr) && localBuyDateStr != null) {
            localBuyDate = parseDate(localBuyDateStr);
        } else {
            localBuyDate = 0;
        }

        String downloadDateStr = getIntent().getStringExtra("downloadDate");
        if (!"0".equals(downloadDateStr) && !"null".equals(downloadDateStr) && !"".equals(downloadDateStr) && downloadDateStr != null) {
            downloadDate = parseDate(downloadDateStr);
        } else {
            downloadDate = 0;
        }

        String lastOpenDateStr = getIntent().getStringExtra("lastOpenDate");
        if (!"0".equals(lastOpenDateStr) && !"null".equals(lastOpenDateStr) && !"".equals(lastOpenDateStr) && lastOpenDateStr != null) {
            lastOpenDate = parseDate(lastOpenDateStr);
        } else {
            lastOpenDate = 0;
        }

        getIntent().getIntExtra("series_id", 0);
        getIntent().getIntExtra("series_issue_id", 0);

        sourcePath = getIntent().getExtras().getString("source");
        GlobalState.logDebugTagged("Check", "mpub source: " + sourcePath);

        String preOptKey = getIntent().getExtras().getString("preOptKey");
        String optKey = getIntent().getExtras().getString("optKey");
        GlobalState.logDebugTagged("Check", "******* preOptKey and optKey received");

        // The id passed to the native helper is the book id minus the offset extra; an absent
        // offset reads as 0.
        int cryptBookId = Integer.parseInt(bookIdStr) - getIntent().getExtras().getInt("bookIdOffset");
        epubJni = new EpubJni(preOptKey, optKey, "" + cryptBookId,
                getIntent().getStringExtra("categoryIdStr"),
                getIntent().getStringExtra("publisherIdStr"));

        // Remove file extension to get base name
        String sourceFilename = sourcePath;
        // Strips the last extension, e.g. "book.epub" becomes "book". A path with no dot makes
        // lastIndexOf return -1 and substring throws.
        bookBaseName = sourceFilename.substring(0, sourceFilename.lastIndexOf('.'));

        String allowCaptureCode = getIntent().getStringExtra("allowCaptureCode");
        GlobalState.logDebug("book " + bookIdStr + " allowCaptureCode '" + allowCaptureCode);
        GlobalState.logDebug("MebEpubFBReaderActivity onCreate TempDirectoryOption " +
                MyApplication.launchCount + " '" + Paths.TempDirectoryOption.getValue() + "'");

        String captureCode = GlobalState.getCurrentUser().getCaptureCode();
        try {
            // A non-numeric capture code leaves captureCodeValue at its previous value, 0 by
            // default.
            captureCodeValue = Integer.parseInt(captureCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // When capture is not allowed for this user and book, FLAG_SECURE blocks screenshots and
        // screen recording of the window.
        if (!Book2.evaluateCaptureCode(captureCode, bookIdStr, allowCaptureCode)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        ConnectivityInfo settings = preferences = ConnectivityInfo.getInstance();
        if (AppConfig.isEink) {
            refreshInterval = settings.getRefreshInterval();
            int halfInterval = preferences.getRefreshInterval() / 2;
        } else {
            // E-ink screens keep their image without power, so only other devices need the screen
            // kept on while reading.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        useCustomRenderer = !preferences.isFbReaderMode();
        isFullscreen = preferences.isFullscreen();
        config = Config.Instance();

        loadUserSettings();

        // Reuses the running reader application if one exists, otherwise creates one. The window
        // and listener are attached in both cases.
        if ((readerApp = (FBReaderApp) ZLApplication.Instance()) == null) {
            GlobalState.logDebugTagged("checkFBReader", "myFBReaderApp *** new with BookCollectionShadow");
            readerApp = new FBReaderApp(new BookCollectionShadow());
        } else {
            GlobalState.logDebugTagged("checkFBReader", "myFBReaderApp *** Instance");
        }

        readerApp.setWindow(this);
        readerApp.initWindow();
        readerApp.addListener(this);
    }

    public void setFontFace(ReaderFont font) {
        this.defaultFont = font;
        // The typeface is loaded from assets by file name, so every font entry must have a
        // matching file under fonts/.
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + this.defaultFont.getFileName());
        if (useCustomRenderer) {
            readerSettings.setFont(this.defaultFont);
        } else {
            config.setValue(new StringPair("Style", "Base:fontFamily"), this.defaultFont.getFamilyName());
            // A line spacing of zero or less removes the setting so the base style's default
            // applies.
            if (this.defaultFont.getLineSpacing() > 0) {
                config.setValue(new StringPair("Style", "Base:lineSpacing"), "" + this.defaultFont.getLineSpacing());
            } else {
                config.unsetValue(new StringPair("Style", "Base:lineSpacing"));
            }
        }
        // Font size is reapplied because it depends on the new font's size multiplier.
        applyFontSize(currentFontSize);
        FBReaderApp readerApp = this.readerApp;
        readerApp.onBookUpdated(readerApp.getCurrentBook());
        fontFamilyButton.setText(font.getFamilyName());
    }

    public final boolean isFullscreenEnabled() {
        return isFullscreen;
    }

    public void setOrientation(OrientationSpec orientationSpec, boolean updateDatabase, boolean forceUpdate) {
        // An unchanged orientation is skipped unless forced. The default orientation is still
        // reapplied, so the activity honours it again.
        if (orientation == orientationSpec.getOrientation() && !forceUpdate) {
            if (orientation == OrientationSpec.defaultSpec().getOrientation()) {
                applyOrientation(orientationSpec);
            }
            return;
        }
        orientation = orientationSpec.getOrientation();
        applyOrientation(orientationSpec);
        updateOrientationUi(orientationSpec);
        if (updateDatabase) {
            User user = configManager.getUserCache();
            if (user != null) {
                user.setOrientation(orientationSpec.getOrientation());
                // Each acquire is paired with one release on both the success and the exception
                // path. A failed update only prints its trace; the cached user has already been
                // changed.
                try {
                    SQLiteDatabase db = DatabaseManager.getInstance().acquire();
                    if (db != null) {
                        try {
                            db.execSQL("UPDATE users SET orientation = ? WHERE user_name = ?;",
                                    new Object[]{orientationSpec.getOrientation(), user.getUserName()});
                        } catch (Throwable e) {
                            DatabaseManager.getInstance().release();
                            throw e;
                        }
                    }
                    DatabaseManager.getInstance().release();
                } catch (SQLiteException sqliteEx) {
                    sqliteEx.printStackTrace();
                }
            }
        }
    }

    public boolean isShowPageNumber() {
        Cursor cursor = GlobalState.dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM users WHERE user_name = ?;", new String[]{GlobalState.getCurrentUser().getUserName()});
        // Reads the flag from the current user's row. A missing row means off.
        int showPageNumber = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("show_page_number_epub")) : 0;
        cursor.close();
        return showPageNumber > 0;
    }

    public final void applyMargins() {
        Boolean compactMargins = this.compactMargins;
        // A null compactMargins counts as not compact.
        boolean compact = compactMargins != null && compactMargins;
        float sizeScaleFactor = this.sizeScaleFactor;
        // All margins scale with the size factor, e.g. a factor of 2.0 makes the side margins 50.
        int leftMargin = (int) (sizeScaleFactor * 25.0F);
        int rightMargin = (int) (sizeScaleFactor * 25.0F);
        int topMargin;
        float bottomBase;
        if (GlobalState.isLargeScreen(this)) {
            float topBase = compact ? 20 : 25;
            topMargin = (int) (topBase * this.sizeScaleFactor);
            bottomBase = 12.0F;
        } else {
            float topBase = compact ? 10 : 15;
            topMargin = (int) (topBase * this.sizeScaleFactor);
            bottomBase = 5.0F;
        }
        int bottomMargin = (int) (this.sizeScaleFactor * bottomBase);
        // leave room at the bottom for the page number
        if (showPageNumber) {
            float pageNumberBase;
            if (GlobalState.isLargeScreen(this)) {
                pageNumberBase = compact ? 15 : 35;
            } else {
                pageNumberBase = compact ? 15 : 25;
            }
            // With page numbers shown, the bottom margin is replaced, not increased: 35 or 25
            // normally, 15 when compact, then scaled.
            bottomMargin = (int) (pageNumberBase * this.sizeScaleFactor);
        }
        config.setValue(new StringPair("Options", "TopMargin"), String.valueOf(topMargin));
        config.setValue(new StringPair("Options", "BottomMargin"), String.valueOf(bottomMargin));
        config.setValue(new StringPair("Options", "LeftMargin"), String.valueOf(leftMargin));
        config.setValue(new StringPair("Options", "RightMargin"), String.valueOf(rightMargin));
    }

    @Override
    public void onItemClick(View view, ItemModel item) {
        // Closes the options dialog before acting, so the chosen action does not open beneath it.
        BaseDialogFragment dialog = optionsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        onOptionSelected(item.action);
    }

    public final void updateLayoutPadding() {
        Rect insets = DisplayUtils.getSafeInsets(this, true);
        // Kept for later use as the offset when popups are anchored.
        anchorRect = insets;
        RelativeLayout root = rootLayout;
        if (root != null) {
            root.setPadding(insets.left, 0, insets.right, insets.bottom);
            // Pushes the reader below a top inset such as a notch; with no top inset the existing
            // margins are left alone.
            if (anchorRect.top != 0) {
                ((RelativeLayout.LayoutParams) readerWidget.getLayoutParams()).setMargins(0, anchorRect.top, 0, 0);
            }
        }
        ZoomImageFragment fragment = zoomImageFragment;
        if (fragment != null) {
            Rect padding = anchorRect;
            fragment.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    @Override
    public void onNoteFocusChanged(View view, boolean hasFocus, BookmarkAdapterItem item) {
        // On losing focus a changed, non-blank note is saved and persisted. A blank or unchanged
        // edit is reverted to the saved text, so clearing a note this way never deletes it.
        if (!hasFocus) {
            String editedNote = (String) item.getEditedNote().getValue();
            if (editedNote != null && !editedNote.trim().isEmpty() && !editedNote.equals(item.getSavedNote().getValue())) {
                item.getSavedNote().setValue(editedNote);
                item.getBookmark().setNote(editedNote);
                saveBookmarks();
            } else {
                String savedNote = (String) item.getSavedNote().getValue();
                if (savedNote != null) {
                    item.getEditedNote().setValue(savedNote);
                }
            }
        } else {
            // Starting an edit always begins from the saved text.
            item.getEditedNote().setValue(item.getSavedNote().getValue());
        }
    }

    public void applyFontSize(FontSize fontSize) {
        // One dp in pixels, scaled by the app's factor; the font-size tables are in these units.
        double onePixel = LayoutConstants.dpToPx(1.0F, this) * dpScaleFactor;
        this.currentFontSize = fontSize;
        ReaderFont font = this.defaultFont;
        double sizeMultiplier;
        // Fonts have different apparent sizes, so each one carries a multiplier; with no font the
        // multiplier is 1.
        if (font != null) {
            sizeMultiplier = font.getSizeMultiplier();
        } else {
            sizeMultiplier = 1.0;
        }
        double scaledSize;
        if (DisplayUtils.isTablet()) {
            double baseSize = fontSize.getSizeTablet();
            scaledSize = baseSize * sizeMultiplier;
        } else {
            double baseSize = fontSize.getSize();
            scaledSize = baseSize * sizeMultiplier;
        }
        int pixelSize = (int) (scaledSize * onePixel);
        if (useCustomRenderer) {
            // convert pixels to density-independent units
            int rendererSize = pixelSize * 160 * 100 / DisplayUtils.getDensityDpi(this) / 100;
            readerSettings.setFontSize(rendererSize);
        } else {
            config.setValue(new StringPair("Style", "Base:fontSize"), "" + pixelSize);
        }
        updateFontSizeLabel(fontSize);
        FBReaderApp readerApp = this.readerApp;
        readerApp.onBookUpdated(readerApp.getCurrentBook());
    }

    public final void updateFontSizeLabel(FontSize fontSize) {
        switch (fontSize) {
            case FONT_SIZE_SSS:
                fontSizeButton.setText("SS-Small");
                break;
            case FONT_SIZE_SS:
                fontSizeButton.setText("S-Small");
                break;
            case FONT_SIZE_S:
                fontSizeButton.setText("Small");
                break;
            case FONT_SIZE_M:
                fontSizeButton.setText("Medium");
                break;
            case FONT_SIZE_L:
                fontSizeButton.setText("Large");
                break;
            case FONT_SIZE_XL:
                fontSizeButton.setText("X-Large");
                break;
            case FONT_SIZE_XXL:
                fontSizeButton.setText("2X-Large");
                break;
            case FONT_SIZE_3XL:
                fontSizeButton.setText("3X-Large");
                break;
            case FONT_SIZE_4XL:
                fontSizeButton.setText("4X-Large");
                break;
            default:
                break;
        }
    }

    /**
     * Each theme sets the renderer colours and the header text colours; the built-in renderer
     * needs a book update afterwards to redraw.
     */
    public void setThemeMode(ReaderTheme theme) {
        GlobalState.logDebug("setThemeMode " + theme.getStrValue());
        readerTheme = theme;
        switch (theme) {
            case NORMAL:
                if (useCustomRenderer) {
                    readerSettings.setTheme(theme);
                } else {
                    // E-ink uses its own light profile, chosen for contrast on those screens.
                    config.setValue(new StringPair("Options", "ColorProfile"), AppConfig.isEink ? "einkDefaultLight" : "defaultLight");
                }
                authorTopText.setTextColor(Color.parseColor("#88292929"));
                pageInfoText.setTextColor(Color.parseColor("#88292929"));
                bookTitleTop.setTextColor(Color.parseColor("#88292929"));
                contentRecycler.setBackgroundColor(Color.WHITE);
                if (AppConfig.isEink) {
                    themeButton.setText(LocalizationHelper.getString(R.string.normal_theme_text));
                }
                break;
            case SEPIA:
                if (useCustomRenderer) {
                    readerSettings.setTheme(theme);
                } else {
                    config.setValue(new StringPair("Options", "ColorProfile"), "defaultSepia");
                }
                authorTopText.setTextColor(Color.parseColor("#88292929"));
                pageInfoText.setTextColor(Color.parseColor("#88292929"));
                bookTitleTop.setTextColor(Color.parseColor("#88292929"));
                contentRecycler.setBackgroundColor(Color.argb(255, 245, 239, 220));
                if (AppConfig.isEink) {
                    themeButton.setText(LocalizationHelper.getString(R.string.sepia_theme_text));
                }
                break;
            case NIGHT:
                if (useCustomRenderer) {
                    readerSettings.setTheme(theme);
                } else {
                    config.setValue(new StringPair("Options", "ColorProfile"), "defaultDark");
                }
                authorTopText.setTextColor(Color.parseColor("#66FEFCF1"));
                pageInfoText.setTextColor(Color.parseColor("#66FEFCF1"));
                bookTitleTop.setTextColor(Color.parseColor("#66FEFCF1"));
                contentRecycler.setBackgroundColor(Color.BLACK);
                if (AppConfig.isEink) {
                    themeButton.setText(LocalizationHelper.getString(R.string.night_theme_text));
                }
                break;
            case DARK:
                if (useCustomRenderer) {
                    readerSettings.setTheme(theme);
                } else {
                    config.setValue(new StringPair("Options", "ColorProfile"), "defaultDarkMode");
                }
                authorTopText.setTextColor(Color.parseColor("#66FEFCF1"));
                pageInfoText.setTextColor(Color.parseColor("#66FEFCF1"));
                bookTitleTop.setTextColor(Color.parseColor("#66FEFCF1"));
                contentRecycler.setBackgroundColor(Color.BLACK);
                if (AppConfig.isEink) {
                    themeButton.setText(LocalizationHelper.getString(R.string.dark_theme_text));
                }
                break;
            default:
                break;
        }
        if (!useCustomRenderer) {
            FBReaderApp readerApp = this.readerApp;
            readerApp.onBookUpdated(readerApp.getCurrentBook());
        }
    }

    public void updatePageInfo() {
        // The same chapter title feeds the back button, the chapter label and the page line, which
        // reads as "title - current/total".
        backButtonModel.getTitle().setValue(bookTitle + " : " + getChapterTitle(currentChapter));
        chapterNameView.setText(getChapterTitle(currentChapter));
        pageInfoText.setText(getChapterTitle(currentChapter) + " - " + currentPageText.getText() + "/" + totalPageText.getText());
    }
}
