package com.belroto.meb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.dialog.popupdialog.ReaderThemeSelectorDialog;
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog;
import com.belroto.meb.epub.EpubHandleCallback;
import com.belroto.meb.epub.EpubLayoutManager;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.pinlock.BaseActivity;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.store.serie.DialogSharePresenter;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.fbreader.fbreader.options.ImageOptions;
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;
import org.geometerplus.fbreader.util.AutoTextSnippet;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.image.ZLImageData;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.text.view.ZLTextImageElement;
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import unnamed.Alignment;
import unnamed.AnalyticsTracker;
import unnamed.AnchorBookmark;
import unnamed.ApiRequestTask;
import unnamed.AppConfig;
import unnamed.BaseDialogFragment;
import unnamed.BaseReaderBinding;
import unnamed.BitmapDecoder;
import unnamed.Book2;
import unnamed.BookAccess;
import unnamed.BookDecoder;
import unnamed.BookStore;
import unnamed.BookSupport;
import unnamed.BookmarkAdapterItem;
import unnamed.BookmarkItem;
import kotlin.Unit;
import unnamed.CartTotal;
import unnamed.Clock;
import unnamed.ConnectivityInfo;
import unnamed.ContainerParser;
import unnamed.ContentFormat;
import unnamed.DatabaseManager;
import unnamed.DebugLog;
import unnamed.DisplayMode;
import unnamed.DisplayUtils;
import unnamed.EndOfBookDialogFactory;
import unnamed.SpineTocParser;
import unnamed.EpubPageStateListener;
import unnamed.ReaderFont;
import unnamed.FontSize;
import unnamed.GlobalState;
import unnamed.HtmlBlockContentModel;
import unnamed.HtmlBlockModel;
import unnamed.HtmlCleaner;
import unnamed.HtmlContentParser;
import unnamed.HtmlModel;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.IntSelectionListener;
import unnamed.ItemClickListener;
import unnamed.ItemModel;
import unnamed.LayoutConstants;
import unnamed.ListDialogFragment;
import unnamed.ListPopupDialog;
import unnamed.LocalizationHelper;
import unnamed.ManifestItem;
import unnamed.MebBookmark;
import unnamed.DateFormatter;
import unnamed.OrientationSpec;
import unnamed.PagePosition;
import kotlin.Pair;
import unnamed.PasscodeLauncher;
import unnamed.PathUtils;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderSettings;
import unnamed.ReaderUserService;
import unnamed.SecurityManager;
import unnamed.ServiceLocator;
import unnamed.ShareData;
import unnamed.ShareHelper;
import unnamed.ShelfNavigator;
import unnamed.TabletReaderBinding;
import unnamed.TextPosition;
import unnamed.ThemeMode;
import unnamed.TitledDialogFragment;
import unnamed.DeviceLog;
import unnamed.Navigator;
import unnamed.UIUtils;
import unnamed.User;
import unnamed.UserDatabaseHelper;
import unnamed.WriteCommentCallback;
import unnamed.WriteCommentViewModel;
import androidx.fragment.app.FragmentTransaction;
import androidx.databinding.DataBindingUtil;

public class MebEpubFBReaderActivity extends ASKActivity
        implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener,
        ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage,
        ItemClickListener {


    /**
     * Frame that hosts the ZoomImageFragment; onReaderAreaClick and onBackPressed test its
     * visibility to know whether an image is open.
     */
    public FrameLayout zoomImageContainer;

    /**
     * Created and placed into the frame by createReaderViews; showImageDialog fills it and
     * closeZoomImageFragment hides its frame.
     */
    public ZoomImageFragment zoomImageFragment;

    /**
     * Font list built by setupFontDialog, either in loadBook or on first use; picking a row calls
     * onThemeSelected with the chosen ReaderFont.
     */
    public ListPopupDialog<ReaderFont> fontDialog;

    public ListPopupDialog<Alignment> alignmentPanel;

    /**
     * Shows the current font's name and opens showFontFamilyDialog when tapped.
     */
    public Button fontFamilyButton;

    /**
     * On e-ink builds this holds the page-refresh interval from settings; refreshPage counts
     * refreshes against it, and 0 turns the counting off.
     */
    public int refreshInterval;

    /**
     * bookTitleTop, authorTopText and pageInfoText are set in createReaderViews to the title,
     * author and page-number views, so that setThemeMode can colour them.
     */
    public TextView bookTitleTop;

    public TextView authorTopText;

    public TextView pageInfoText;

    /**
     * Its label comes from updateFontSizeLabel; a tap opens showFontSizeDialog.
     */
    public Button fontSizeButton;

    /**
     * Panel that is hidden whenever a chapter change is triggered from a touch or from the engine;
     * tapping it also hides it.
     */
    public RelativeLayout endOfBookLayout;

    /**
     * Loaded from assets/fonts by setFontFace and later applied to the footnote text; it stays
     * null until a font has been set.
     */
    public Typeface currentTypeface;

    /**
     * Numeric book id parsed from bookIdStr, or -1 when that string is not a number; it is used
     * for analytics, local saves and the end-of-book dialog.
     */
    public int bookId;

    /**
     * The id exactly as the launching intent gave it; several string copies of it are made in
     * readIntentExtras.
     */
    public String bookIdStr;

    /**
     * Expiry date from the intent; it becomes "" when absent so string use never sees null.
     */
    public String validThroughDate;

    /**
     * Chapter decryptor built once in readIntentExtras from the intent's keys, the book id and the
     * category and publisher ids; gotoChapter calls loadContent on it for each uncached chapter.
     */
    public EpubJni epubJni;

    /**
     * Source path without its extension; the book is unpacked into this folder and chapter and TOC
     * paths are built from it.
     */
    public String bookBaseName;

    /**
     * Parser of the OPF root file; its spineItems list defines every chapter index used here, and
     * its cssItems list supplies style sheets in HTML mode.
     */
    public SpineTocParser navigation;

    public String publisherName;

    /**
     * Outer layout of the reader; updateLayoutPadding pads it by the window insets.
     */
    public RelativeLayout rootLayout;

    public String categoryName;

    /**
     * Spinner shown while a chapter loads; onRetryClick ignores taps while it is visible, and
     * onChapterChanged and handleTocError hide it.
     */
    public ProgressBar chapterProgress;

    /**
     * buyDate, localBuyDate, downloadDate and lastOpenDate are seconds since the epoch, or 0 when
     * the extra was missing, "0" or "null"; gotoChapter passes them to the decryptor.
     */
    public int buyDate;

    public int localBuyDate;

    public int downloadDate;

    public int lastOpenDate;

    /**
     * updatePageInfo reads this view's current text back into the page label, and
     * changeChapterFromUrl sets it to "?".
     */
    public TextView currentPageText;

    /**
     * The FBReaderApp singleton, reused from ZLApplication.Instance() when one exists, so
     * listeners added here must be removed in onDestroy.
     */
    public FBReaderApp readerApp;

    public TextView totalPageText;

    /**
     * Engine option store; loadUserSettings writes to it, so it must be assigned before that call.
     */
    public Config config;

    public TextView chapterNameView;

    /**
     * The engine's own drawing widget; createReaderViews hides it when the RecyclerView shows the
     * book instead.
     */
    public ZLAndroidWidget readerWidget;

    /**
     * Same RecyclerView as recyclerView, under the name setThemeMode and the bookmark code use.
     */
    public RecyclerView contentRecycler;

    /**
     * Same adapter as epubAdapter, assigned in setupViews; with useCustomRenderer it receives the
     * font, text size and theme.
     */
    public ReaderSettings readerSettings;

    public Button themeButton;

    /**
     * Settings singleton captured in readIntentExtras; it supplies the e-ink refresh interval, the
     * engine mode and the fullscreen flag.
     */
    public ConnectivityInfo preferences;

    public View dimView;

    /**
     * Null counts as not compact in applyMargins.
     */
    public Boolean compactMargins = null;

    public String sourcePath = null;

    /**
     * Cleared by both callbacks of openUserBook.
     */
    public boolean isLoadingPosition = false;

    /**
     * Index into navigation.spineItems of the chapter shown; gotoChapter sets it before anything
     * else.
     */
    public int currentChapter = 0;

    /**
     * In HTML mode the number of blocks in the chapter; -1 while the engine has not paginated yet
     * or right after a jump from the contents; it can be 0. Every division by it is guarded.
     */
    public int totalPages = 1;

    /**
     * Current page or block; 0 means no position yet, and saveReadingPosition then sends nothing.
     */
    public int currentPage = 0;

    public String bookTitle = "";

    /**
     * The user's capture code as a number; it stays 0 when the code is not numeric.
     */
    public int captureCodeValue = 0;

    public final ReaderUserService configManager = ServiceLocator.getUserService();

    /**
     * Alignment preselected when the e-ink alignment list or the theme selector opens.
     */
    public Alignment colorScheme = Alignment.ORIGINAL;

    public ReaderTheme readerTheme = ReaderTheme.NORMAL;

    /**
     * Taken from the intent first, then overwritten by the mybooks row in loadBook; a database
     * error there also sets it to true.
     */
    public boolean isSample = false;

    /**
     * Evaluated once, when the activity object is built.
     */
    public boolean hasMorePages = ConnectivityInfo.getInstance().getPageCount() > 0;

    /**
     * Gate for refreshPage; it is closed after each refresh and reopened 500 ms later by
     * enableRefresh.
     */
    public boolean canRefresh = true;

    /**
     * Read from the users table in readIntentExtras; when set, applyMargins leaves extra room at
     * the bottom.
     */
    public boolean showPageNumber = false;

    public int pendingPage = -1;

    /**
     * Bound into the toolbar layout; its title is set to "book : chapter" by updatePageInfo.
     */
    public CartTotal backButtonModel = new CartTotal(R.drawable.iconbookmark, "");
    /**
     * The activity itself, exposed under this name for the data-binding layouts in
     * createReaderViews.
     */
    public final ReaderBookmarkListener bookmarkListener = this;

    /**
     * OrientationSpec value currently requested; setOrientation compares against it to skip
     * repeated work.
     */
    public int orientation = 0;

    /**
     * Built with the activity, so it posts to the main thread; it runs the menu auto-hide, the
     * refresh gate and delayed scrolls.
     */
    public Handler handler = new Handler();

    public ArrayList<HtmlBlockModel> einkPages = new ArrayList<>();

    /**
     * Passed to readerApp.openBook so the engine can report back to this activity.
     */
    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);

    public ReaderFont[] fontFaces;

    /**
     * The nested assignment fills fontFaces before index 5 is read, so the sixth font is the
     * default until loadUserSettings replaces it.
     */
    public ReaderFont defaultFont = (fontFaces = ReaderFont.getAll())[5];

    /**
     * Default until loadUserSettings maps the stored size.
     */
    public FontSize currentFontSize = FontSize.FONT_SIZE_XL;

    /**
     * Set only after loadBook has parsed the book and opened the first chapter.
     */
    public boolean bookLoaded = false;

    /**
     * Set before a seek-bar driven scroll; the scroll listener then skips one seek-bar update and
     * clears it.
     */
    public boolean busy = false;

    /**
     * True unless the settings choose the engine mode; every style method then writes either to
     * readerSettings or to the engine config.
     */
    public boolean useCustomRenderer = true;

    public boolean isFullscreen = false;

    /**
     * isTurningBack and isTurningForward are set by the EpubLayoutManager callbacks during a drag
     * past the chapter edge, and read and cleared by handleTouch on the finger's release.
     */
    public boolean isTurningBack = false;

    public boolean isTurningForward = false;

    /**
     * While set, flings on the page list are consumed, so the list does not scroll during a page
     * turn.
     */
    public boolean isAnimating = false;

    /**
     * Navigation-bar height; popups are shown this far higher so they are not covered by the bar.
     */
    public int dialogYOffset = 0;

    /**
     * Window insets from updateLayoutPadding; popups are shifted left by its left inset.
     */
    public Rect anchorRect = new Rect(0, 0, 0, 0);

    /**
     * Dismissed by onItemClick before the item's action runs.
     */
    public TitledDialogFragment optionsDialog = null;

    /**
     * While set, handleTouch only feeds the scale detector and turns no chapter; onChapterSelected
     * clears it.
     */
    public boolean isTocOpen = false;

    /**
     * Bookmark kept by onPendingBookmark; restorePosition jumps to it on resume and clears it.
     */
    public MebBookmark pendingPosition = null;

    public float pinchScale = 0.0F;

    /**
     * Cleared again by both openUserBook callbacks.
     */
    public boolean hasPendingRestore = false;


    /**
     * Routes a link tapped in the engine by its type: 1 changes chapter from the link id, 2 shows
     * a footnote, 3 goes to processExternalLink; any other type is ignored.
     */
    private void onHyperlinkPressed(ZLTextHyperlink hyperlink) {
        GlobalState.logDebug("onHyperLinkPressed type " + (int) hyperlink.Type + " id " + hyperlink.Id);
        byte type = hyperlink.Type;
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
     * Failure callback for bookService.downloadBook in openUserBook: the request is over, so the
     * flags are cleared and the loading dialog closed. It returns null because the Kotlin callback
     * expects a Unit.
     */
    private Unit onPositionLoadFailed(Integer requestCode, String message) {
        isLoadingPosition = false;
        hasPendingRestore = false;
        dismissLoadingDialog();
        return null;
    }


    /**
     * Success callback for bookService.downloadBook; the chapter and progress are compared with
     * the position shown now, and the reader jumps only when they differ.
     */
    private Unit onPositionLoaded(Integer requestCode, Integer chapter, Integer progress) {
        isLoadingPosition = false;
        if (chapter != null && progress != null) {
            int currentChapter = this.currentChapter;
            int totalPages = this.totalPages;
            // progress is stored in hundredths of a percent
            int currentProgress = totalPages != 0 ? currentPage * 10000 / totalPages : 0;
            // Example: page 50 of 200 gives 2500; a server reply of chapter 3 and 2500 while
            // chapter 3 is shown causes no jump, while 2600 jumps to the bookmark.
            if (currentChapter != chapter.intValue() || currentProgress != progress.intValue()) {
                gotoBookmark(new MebBookmark(chapter.intValue(), progress.intValue()));
            }
        }
        hasPendingRestore = false;
        dismissLoadingDialog();
        return null;
    }


    /**
     * Posted by refreshPage 500 ms after a refresh, so refreshes come at most once per that delay.
     */
    private void enableRefresh() {
        canRefresh = true;
    }


    /**
     * Tap on a page block: opens or hides the menu, except while a zoomed image covers the page.
     */
    private void onReaderAreaClick(View view) {
        if (zoomImageContainer.getVisibility() != View.VISIBLE) {
            toggleMenuButton();
        }
    }


    /**
     * Touch handler of the page list. The scale detector sees every event first, so a pinch on an
     * image is caught even while the contents list is open.
     */
    private boolean handleTouch(ScaleGestureDetector detector, View view, MotionEvent event) {
        detector.onTouchEvent(event);
        if (isTocOpen) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isTurningForward) {
                // Spine indexes run 0 to size-1; from the last chapter the drag shows the
                // end-of-book dialog instead.
                if (this.currentChapter < navigation.spineItems.size() - 1) {
                    gotoChapter(this.currentChapter + 1, MebBookmark.atChapterStart());
                } else {
                    // No chapter load follows, so the animating flag is cleared here to let flings
                    // through again.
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
                    // The previous chapter opens at its end, so a backward drag carries on where
                    // reading stopped.
                    gotoChapter(currentChapter - 1, MebBookmark.atChapterEnd());
                    if (!AppConfig.isEink) {
                        endOfBookLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isAnimating = false;
                    // Fixed message shown when dragging back from the first chapter.
                    showAlertMessage("Begining of book \n\n \u0e2b\u0e19\u0e49\u0e32\u0e41\u0e23\u0e01\u0e41\u0e25\u0e49\u0e27\u0e04\u0e23\u0e31\u0e1a");
                }
            }
            // Both flags are cleared on every release, so the next plain tap cannot turn a
            // chapter.
            isTurningForward = false;
            isTurningBack = false;
            pageChangeHideButtonGroup();
        }
        // Returning false leaves the event to the RecyclerView, so ordinary scrolling keeps
        // working.
        return false;
    }


    /**
     * The list is dropped down from the tapped view, shifted back by the left inset and up by the
     * navigation bar.
     */
    private void onAlignmentButtonClick(View view) {
        alignmentPanel.setSelectedItem(colorScheme);
        alignmentPanel.showAsDropDown(view, -anchorRect.left, -dialogYOffset);
    }


    /**
     * These static accessors let the anonymous listeners reach instance fields; each setter
     * returns the value it stored.
     */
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


    /**
     * Tap handler that hides the end panel until the next chapter change.
     */
    private void hideEndOfBookLayout(View view) {
        endOfBookLayout.setVisibility(View.GONE);
    }


    public static void applyBookmarkIcon(MebEpubFBReaderActivity thiz, Drawable bkIcon, String imagePath) {
        thiz.showImage(bkIcon, imagePath);
    }


    public static boolean isBusy(MebEpubFBReaderActivity thiz) {
        return thiz.busy;
    }


    /**
     * A tap on the spinner retries the chapter, but only when no load is running, that is while
     * the spinner is hidden.
     */
    private void onRetryClick(View view) {
        ProgressBar chapterProgress = this.chapterProgress;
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
     * Copies the launch extras into fields and sets up the window, the decryptor and the engine.
     * It must run before setupViews and loadBook, which read these fields.
     */
    public void readIntentExtras() {
        bookTitle = getIntent().getStringExtra("bookName");
        categoryName = getIntent().getStringExtra("categoryName");
        publisherName = getIntent().getStringExtra("publisherName");
        // getExtras() is used directly, so the intent must carry extras; bookIdStr and source must
        // be present.
        bookIdStr = getIntent().getExtras().getString("bookIdStr");
        validThroughDate = getIntent().getStringExtra("valid_through_date");
        isSample = getIntent().getBooleanExtra("isSample", false);
        // Reads the users table, so the database helper and the current user must already be
        // available.
        showPageNumber = isShowPageNumber();

        if (validThroughDate == null) {
            validThroughDate = "";
        }
        // the book loader, comments, share and reading-page code read these under other names
        bookIdText = bookIdStr;
        bookId2 = bookIdStr;
        validThrough = validThroughDate;
        // On a non-numeric id bookId becomes -1, while numericBookId keeps its default, because it
        // is assigned only on success.
        try {
            bookId = Integer.parseInt(bookIdStr);
            numericBookId = bookId;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            bookId = -1;
        }

        // "0", "null" and "" all count as no date; any other value goes through parseDate, which
        // gives 0 when it cannot be read.
        String buyDateStr = getIntent().getStringExtra("buyDate");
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

        // Path of the encrypted book file; the extraction folder and the unpacking in loadBook
        // both derive from it.
        sourcePath = getIntent().getExtras().getString("source");
        GlobalState.logDebugTagged("Check", "mpub source: " + sourcePath);

        String preOptKey = getIntent().getExtras().getString("preOptKey");
        String optKey = getIntent().getExtras().getString("optKey");
        GlobalState.logDebugTagged("Check", "******* preOptKey and optKey received");

        // The decryptor's id is the book id minus the bookIdOffset extra, which defaults to 0.
        // Example: id "1050" with offset 50 gives "1000".
        int cryptBookId = Integer.parseInt(bookIdStr) - getIntent().getExtras().getInt("bookIdOffset");
        epubJni = new EpubJni(preOptKey, optKey, "" + cryptBookId,
                getIntent().getStringExtra("categoryIdStr"),
                getIntent().getStringExtra("publisherIdStr"));

        // Remove file extension to get base name
        String sourceFilename = sourcePath;
        // The source path must contain a '.'; "/data/books/123.epub" gives "/data/books/123".
        bookBaseName = sourceFilename.substring(0, sourceFilename.lastIndexOf('.'));
        // the book is unpacked into its own folder, where gotoChapter reads the chapters
        extractDir = bookBaseName;
        // loadBook unpacks from this path into extractDir.
        epubPath = sourcePath;

        String allowCaptureCode = getIntent().getStringExtra("allowCaptureCode");
        GlobalState.logDebug("book " + bookIdStr + " allowCaptureCode '" + allowCaptureCode);
        GlobalState.logDebug("MebEpubFBReaderActivity onCreate TempDirectoryOption " +
                MyApplication.launchCount + " '" + Paths.TempDirectoryOption.getValue() + "'");

        // The capture code is both kept as a number and checked below against the book id and the
        // intent's allowCaptureCode.
        String captureCode = GlobalState.getCurrentUser().getCaptureCode();
        try {
            captureCodeValue = Integer.parseInt(captureCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // When the check fails, FLAG_SECURE stops screenshots and screen recording of this window.
        if (!Book2.evaluateCaptureCode(captureCode, bookIdStr, allowCaptureCode)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        ConnectivityInfo settings = preferences = ConnectivityInfo.getInstance();
        // E-ink builds take the refresh interval; the others keep the screen on while reading, and
        // every exit path clears that flag again.
        if (AppConfig.isEink) {
            refreshInterval = settings.getRefreshEpubPage();
            int halfInterval = preferences.getRefreshEpubPage() / 2;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The engine mode preference makes every style change go through the engine config instead
        // of the block adapter.
        useCustomRenderer = !preferences.isFbReaderMode();
        isFullscreen = preferences.isFullscreen();
        config = Config.Instance();

        // loadUserSettings writes to config, so config must be set on the line above first.
        loadUserSettings();

        // An engine already created for an earlier book is reused; a new one is made only when
        // none exists.
        if ((readerApp = (FBReaderApp) ZLApplication.Instance()) == null) {
            GlobalState.logDebugTagged("checkFBReader", "myFBReaderApp *** new with BookCollectionShadow");
            readerApp = new FBReaderApp(new BookCollectionShadow());
        } else {
            GlobalState.logDebugTagged("checkFBReader", "myFBReaderApp *** Instance");
        }

        // The engine gets this activity as its window and listener, so its callbacks (hyperlinks,
        // images, chapter edges) arrive here.
        readerApp.setWindow(this);
        readerApp.initWindow();
        readerApp.addListener(this);
    }


    /**
     * Applies a font: loads its typeface from assets, hands it to the renderer or the engine
     * config, then applies the font size again, because the size depends on the font's size
     * multiplier.
     */
    public void setFontFace(ReaderFont font) {
        this.defaultFont = font;
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + this.defaultFont.getFileName());
        if (useCustomRenderer) {
            readerSettings.setFont(this.defaultFont);
        } else {
            config.setValue(new StringPair("Style", "Base:fontFamily"), this.defaultFont.getFamilyName());
            // A font with its own line spacing sets it; otherwise the key is removed so the engine
            // default applies.
            if (this.defaultFont.getLineSpacing() > 0) {
                config.setValue(new StringPair("Style", "Base:lineSpacing"), "" + this.defaultFont.getLineSpacing());
            } else {
                config.unsetValue(new StringPair("Style", "Base:lineSpacing"));
            }
        }
        applyFontSize(currentFontSize);
        FBReaderApp readerApp = this.readerApp;
        // onBookUpdated makes the engine redraw with the new style.
        readerApp.onBookUpdated(readerApp.getCurrentBook());
        fontFamilyButton.setText(font.getFamilyName());
    }


    public final boolean isFullscreenEnabled() {
        return isFullscreen;
    }


    /**
     * Applies and optionally stores a view orientation. When it is unchanged and not forced, only
     * the default orientation is requested again; otherwise the field, window and button are
     * updated first.
     */
    public void setOrientation(OrientationSpec orientationSpec, boolean updateDatabase, boolean forceUpdate) {
        if (orientation == orientationSpec.getOrientation() && !forceUpdate) {
            if (orientation == OrientationSpec.defaultSpec().getOrientation()) {
                applyOrientation(orientationSpec);
            }
            return;
        }
        orientation = orientationSpec.getOrientation();
        applyOrientation(orientationSpec);
        updateOrientationButton(orientationSpec);
        // Only user choices are saved: the row is updated in the users table and in the cached
        // user object.
        if (updateDatabase) {
            User user = configManager.getUserCache();
            if (user != null) {
                user.setOrientation(orientationSpec.getOrientation());
                try {
                    // Every acquire is matched by exactly one release: on an error inside it is
                    // released before rethrowing, otherwise after the update, even when the
                    // database is null.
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


    /**
     * Reads show_page_number_epub from the current user's row; no row counts as 0, and any value
     * above 0 means true.
     */
    public boolean isShowPageNumber() {
        Cursor cursor = GlobalState.dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM users WHERE user_name = ?;", new String[]{GlobalState.getCurrentUser().getUserName()});
        int showPageNumber = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("show_page_number_epub")) : 0;
        cursor.close();
        return showPageNumber > 0;
    }


    /**
     * Converts the margin bases into pixels with sizeScaleFactor and writes them to the engine
     * config. Example on a phone, not compact, factor 2: left and right 50, top 30, bottom 10, or
     * bottom 50 with page numbers.
     */
    public final void applyMargins() {
        Boolean compactMargins = this.compactMargins;
        boolean compact = compactMargins != null && compactMargins;
        float sizeScaleFactor = this.sizeScaleFactor;
        int leftMargin = (int) (sizeScaleFactor * 25.0F);
        int rightMargin = (int) (sizeScaleFactor * 25.0F);
        int topMargin;
        float bottomBase;
        // Large screens use bigger bases: top 25 (20 compact) and bottom 12, against 15 (10
        // compact) and 5 on other screens.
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
            // The page-number margin replaces the bottom margin: 35 or 25 by screen, 15 when
            // compact. Example: tablet, compact, factor 2 gives 30.
            bottomMargin = (int) (pageNumberBase * this.sizeScaleFactor);
        }
        config.setValue(new StringPair("Options", "TopMargin"), String.valueOf(topMargin));
        config.setValue(new StringPair("Options", "BottomMargin"), String.valueOf(bottomMargin));
        config.setValue(new StringPair("Options", "LeftMargin"), String.valueOf(leftMargin));
        config.setValue(new StringPair("Options", "RightMargin"), String.valueOf(rightMargin));
    }


    /**
     * Handles an item of the options list: the dialog is dismissed first, then the action runs; a
     * non-Integer action does nothing in onOptionSelected.
     */
    @Override
    public void onItemClick(View view, ItemModel item) {
        BaseDialogFragment dialog = optionsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        onOptionSelected(item.action);
    }


    /**
     * Reads the current window insets, pads the root by the side and bottom insets, and gives the
     * zoom view the same padding.
     */
    public final void updateLayoutPadding() {
        Rect insets = DisplayUtils.getInsetsRect(this, true);
        anchorRect = insets;
        RelativeLayout root = rootLayout;
        if (root != null) {
            root.setPadding(insets.left, 0, insets.right, insets.bottom);
            // The top inset goes into the widget's top margin instead of the root padding, and
            // only when it is not zero.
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


    /**
     * Focus handling of a bookmark note field. Losing focus commits a non-blank changed note and
     * saves every bookmark; otherwise the saved note is shown again.
     */
    @Override
    public void onItemSelectChanged(View view, boolean hasFocus, BookmarkAdapterItem item) {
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
            // Gaining focus starts editing from the saved note.
            item.getEditedNote().setValue(item.getSavedNote().getValue());
        }
    }


    /**
     * Sets the text size: the size's phone or tablet base is multiplied by the font's multiplier
     * and by one dp in pixels, then the result goes to the renderer or the engine config.
     */
    public void applyFontSize(FontSize fontSize) {
        double onePixel = LayoutConstants.dpToPx(1.0F, this) * dpScaleFactor;
        this.currentFontSize = fontSize;
        ReaderFont font = this.defaultFont;
        double sizeMultiplier;
        // Without a font the multiplier is 1.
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
        // Example: base 20, multiplier 1.0, one dp = 3 px gives 60 px.
        int pixelSize = (int) (scaledSize * onePixel);
        if (useCustomRenderer) {
            // convert pixels to density-independent units
            int rendererSize = pixelSize * 160 * 100 / getResources().getDisplayMetrics().densityDpi / 100;
            // Example: 60 px on a 480 dpi screen gives 60*160*100/480/100 = 20.
            readerSettings.setTextSize(rendererSize);
        } else {
            // The engine takes the pixel value as text.
            config.setValue(new StringPair("Style", "Base:fontSize"), "" + pixelSize);
        }
        updateFontSizeLabel(fontSize);
        FBReaderApp readerApp = this.readerApp;
        readerApp.onBookUpdated(readerApp.getCurrentBook());
    }


    /**
     * Labels match the label list in setupFontSizeDialog; sizes not listed leave the text
     * unchanged.
     */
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
     * Applies a reader theme: the page colours go to the renderer or the engine profile, and the
     * header texts and list background are recoloured. The engine redraws only when it is the one
     * drawing.
     */
    public void setThemeMode(ReaderTheme theme) {
        GlobalState.logDebug("setThemeMode " + theme.getStrValue());
        readerTheme = theme;
        switch (theme) {
            case NORMAL:
                if (useCustomRenderer) {
                    readerSettings.setTheme(theme);
                } else {
                    // E-ink builds use their own light profile for the normal theme.
                    config.setValue(new StringPair("Options", "ColorProfile"), AppConfig.isEink ? "einkDefaultLight" : "defaultLight");
                }
                // Light themes use a semi-transparent dark grey for the header texts, dark themes
                // a semi-transparent off-white.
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
                // The sepia background, 245/239/220, is the same colour getNavigationColor gives
                // the navigation bar for sepia.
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
        // The renderer applies its theme itself; only the engine needs onBookUpdated to redraw.
        if (!useCustomRenderer) {
            FBReaderApp readerApp = this.readerApp;
            readerApp.onBookUpdated(readerApp.getCurrentBook());
        }
    }


    /**
     * Fills the toolbar title, chapter name and page label from the chapter title and the current
     * page texts. The page label reuses the texts of the page views, so it shows "?" while they
     * do.
     */
    public void updatePageInfo() {
        backButtonModel.getTitle().setValue(bookTitle + " : " + getChapterTitleAt(currentChapter));
        chapterNameView.setText(getChapterTitleAt(currentChapter));
        pageInfoText.setText(getChapterTitleAt(currentChapter) + " - " + currentPageText.getText() + "/" + totalPageText.getText());
    }

    /**
     * Bottom menu bar; its visibility is what toggleMenuButton, the auto-hide and the page-change
     * hook test as the menu state.
     */
    public LinearLayout buttonGroup;

    /**
     * Paragraph alignment list built by showThemeDialog and opened by onHideButtonsClick.
     */
    public ListPopupDialog<Alignment> fontSizePanel;

    /**
     * Built on first use by createThemeSelectorDialog.
     */
    public ReaderThemeSelectorDialog themeSelectorDialog;

    public Toolbar toolbar;

    /**
     * Top bar, shown and hidden together with buttonGroup.
     */
    public FrameLayout bookTopBar;

    /**
     * Same view as topWatermarkView; updateVersionImages draws the user's display name into it.
     */
    public ImageView prevIcon;

    /**
     * Receives the rendered version-and-SDK text from updateVersionImages.
     */
    public ImageView bottomWatermarkView;

    public View headerView;

    /**
     * Passed to the chapter decryptor as its last argument.
     */
    public int chapterOffset;

    /**
     * Bookmark rows kept sorted by sortBookmarks; the bookmark dialog's adapter is given this same
     * list, and saveBookmarks writes it to mybooks.
     */
    public ArrayList<BookmarkAdapterItem> bookmarks;

    /**
     * String id used for sharing, comments and the reading-position upload.
     */
    public String bookId2;

    /**
     * Created once by showFootnotePopup and reused for every footnote.
     */
    public PopupWindow footnotePopup;

    public int savedOffset;

    public RelativeLayout footerLayout;

    /**
     * Text view inside the footnote popup.
     */
    public TextView chapterTitleView;

    /**
     * Progress from 0 to 100 across the chapter; the scroll listener and gotoBookmark move it.
     */
    public SeekBar pageSeekBar;

    public Button handButton;

    /**
     * Back arrow of the toolbar; tapping it runs onBackPressed.
     */
    public ImageButton backButton2;

    /**
     * Same button as themeButton; opens the theme selector.
     */
    public Button brightnessButton;

    /**
     * The e-ink align button; it opens the paragraph alignment list.
     */
    public Button lineSpacingButton;

    /**
     * The lock-orientation button; it shows the view mode label and opens the view mode list.
     */
    public Button bookmarkButton;

    public Button optionButton;

    /**
     * E-ink page-number area; tapping it opens the page picker.
     */
    public View overlayView;

    /**
     * 0 opens a chapter at its top, 2 at an anchor; set by changeChapterFromUrl.
     */
    public int anchorMode = 0;

    /**
     * Set by onActivityResult for one request code and cleared by showShareDialog; when set,
     * onStop starts the passcode screen.
     */
    public boolean isBookmarked = false;

    /**
     * Window brightness from 0 to 100, or -1 while never changed; kept across recreation through
     * the saved instance state.
     */
    public int brightnessLevel = -1;

    /**
     * 1 for right hand, -1 for left; it swaps the page keys and the engine's left-hand mode.
     */
    public int handMode = 1;

    /**
     * When set, the exit result carries the checkIsMyBooksValidAsync message.
     */
    public boolean checkMyBooksValid = false;

    /**
     * While set, showShareDialog returns at once.
     */
    public boolean isSpinnerShown = false;

    /**
     * Changes the seek bar to update only the page number while dragging, hides the hand button,
     * and hides parts of the theme selector.
     */
    public boolean einkMode = true;

    public boolean refreshPending = false;

    /**
     * Built once by showEndOfBookDialog and reused.
     */
    public TitledDialogFragment endOfBookDialog = null;

    public boolean contentLoaded = false;

    public boolean layoutReady = false;

    /**
     * Cleared at the start of each gotoChapter.
     */
    public MebBookmark pendingBookmark = null;

    public long lastActionTime = -1L;

    public float savedProgress = 0.0F;

    public boolean pageChanged = false;



    /**
     * Pushes the loaded settings into the views and the engine and wires the menu buttons.
     * toggleHandedness runs it again; setOnClickListener replaces listeners, so they do not pile
     * up.
     */
    public void applySettingsToViews() {
        // setFontFace applies the font size too; the size calls below then refresh the label.
        setFontFace(defaultFont);
        fontFamilyButton.setText(defaultFont.getDisplayName());
        applyFontSize(currentFontSize);
        updateFontSizeLabel(currentFontSize);


        // Device type 0 gets fixed local labels, others the English words.
        if (handMode == 1) {
            handButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconrighthandnew, 0, 0);
            if (GlobalState.getDeviceType() == 0) {
                handButton.setText("\u0e16\u0e37\u0e2d\u0e21\u0e37\u0e2d\u0e02\u0e27\u0e32");
            } else {
                handButton.setText("RightHand");
            }
        } else {
            handButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconlefthandnew, 0, 0);
            if (GlobalState.getDeviceType() == 0) {
                handButton.setText("\u0e16\u0e37\u0e2d\u0e21\u0e37\u0e2d\u0e0b\u0e49\u0e32\u0e22");
            } else {
                handButton.setText("LeftHand");
            }
        }
        applyThemeFilter(handButton.getCompoundDrawables()[1]);
        // The engine's left-hand mode follows handMode -1.
        readerApp.setLeftHandModeEnable(handMode == -1);
        // Theme
        setThemeMode(readerTheme);

        // Orientation
        OrientationSpec spec = OrientationSpec.fromValue(orientation);
        // The spec is captured here, so the view mode button is bound to the orientation that was
        // saved at this point.
        OrientationSpec orientationSpec = spec;
        bookmarkButton.setText(spec.getLabel());

        // On e-ink devices, force FIXED orientation
        if (AppConfig.isEinkDevice && spec.getCode() == 1) {
            // Force FIXED mode
            setOrientation(OrientationSpec.FIXED, true, true);
        } else {
            // Apply saved orientation
            setOrientation(orientationSpec, false, true);
        }

        // Refresh the current book
        readerApp.onBookUpdated(readerApp.getCurrentBook());

        // Consume touches on the control bars
        buttonGroup.setOnTouchListener((v, e) -> true);
        // This listener and the one above it consume every touch on the bars, so taps there never
        // reach the page below.
        toolbar.setOnTouchListener((v, e) -> true);

        // Setup SeekBar with E-ink optimization
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // E-ink modes only refresh the number while dragging; elsewhere each user move
                // jumps right away to page progress + 1.
                if (einkMode || AppConfig.isEinkDevice) {
                    updatePageNumber();
                } else if (fromUser) {
                    GlobalState.logDebug("MebEpubFBReaderActivity pageSeekBar onProgressChanged " + progress);
                    gotoPage(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // In e-ink mode the jump happens on release: the block index is totalPages *
                // progress / 100, so 25 on 200 blocks gives block 50.
                if (einkMode) {
                    // busy keeps the scroll listener from moving the bar back while this jump
                    // scrolls.
                    setBusy(MebEpubFBReaderActivity.this, true);
                    int targetPage = (totalPages * progress) / 100;

                    final LinearLayoutManager layoutManager = (LinearLayoutManager) getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(targetPage, 0);
                    // The number is refreshed after 500 ms, once the scroll has settled.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updatePageNumber();
                        }
                    }, 500);
                }
                // E-ink devices also ask the engine for page progress + 1.
                if (AppConfig.isEinkDevice) {
                    gotoPage(progress + 1);
                }
            }
        });

        // Setup button listeners
        if (einkMode) {

            // The hand button is hidden in e-ink mode and toggles the hand otherwise.
            handButton.setVisibility(View.GONE);
        } else {

            handButton.setOnClickListener(v -> toggleHandedness(v));
        }


        backButton2.setOnClickListener(v -> onBackPressed());
        brightnessButton.setOnClickListener(v -> showThemeSelector(v));

        // Line spacing button
        lineSpacingButton.setOnClickListener(v -> onHideButtonsClick(v));
        // The e-ink align button opens the alignment list, and the lock-orientation button opens
        // the view mode list.
        bookmarkButton.setOnClickListener(v -> onTabClicked(orientationSpec, v));

        fontFamilyButton.setOnClickListener(this::showFontFamilyDialog);
        fontSizeButton.setOnClickListener(this::showFontSizeDialog);
        themeButton.setOnClickListener(this::showThemeSelector);


    }


    /**
     * Adds a bookmark at the current position unless one equal to it is already in the list, then
     * refreshes the dialog list.
     */
    @Override
    public void onSelectAllClicked(View view, ReaderBookmarkViewModel readerBookmarkViewModel) {

        MebBookmark bookmark = createMebBookMarkFromCurrentPosition();
        for (BookmarkAdapterItem addedItem : bookmarks) {
            if (((BookmarkItem) addedItem.getBookmark()).getMebBookmark().equalsBookmark(bookmark)) {
                GlobalState.logDebugTagged("Check", "addbookmark already add in mebBookmark " + bookmark + " : " + addedItem);
                return;
            }
        }

        // addBookmark sorts and saves the list, so the dialog gets the new order.
        addBookmark(bookmark);
        readerBookmarkViewModel.getPrimaryAdapter().updateItems(bookmarks, null);

    }



    /**
     * Renders the user's display name and "version SDK" as watermark bitmaps in a pixel font, in
     * black or, for the dark base theme, white.
     */
    public final void updateVersionImages() {
        String displayName = GlobalState.getCurrentUser().getDisplayName();

        String versionName = "";

        // Fetch versionName safely
        try {
            // A missing package leaves the version as "".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Scale the watermark text size
        int fontSizeSp = (int) (sizeScaleFactor * 32);

        // Keep a minimum size
        if (fontSizeSp < 36) fontSizeSp = 36;

        // Example: sizeScaleFactor 1 gives 32, raised to the minimum of 36; factor 2 gives 64.
        Typeface customTypeface = Typeface.createFromAsset(getAssets(), "fonts/PressStart2P-Regular.ttf");
        String apiLevel = versionName + " " + Build.VERSION.SDK_INT;
        int textColor = Color.BLACK;
        if (ThemeMode.Dark == getBaseTheme())
            textColor = Color.WHITE;

        Bitmap namaBitmap = BitmapDecoder.renderText(displayName, customTypeface, fontSizeSp, textColor);
        prevIcon.setImageDrawable(new BitmapDrawable(getResources(), namaBitmap));

        Bitmap buildBitmap = BitmapDecoder.renderText(apiLevel, customTypeface, fontSizeSp, textColor);
        bottomWatermarkView.setImageDrawable(new BitmapDrawable(getResources(), buildBitmap));


    }



    /**
     * Opens the share dialog for this book when online; otherwise shows a message. The passcode
     * listener and flag are cleared first.
     */
    public void showShareDialog() {
        BaseActivity.setListener(null);
        isBookmarked = false;
        if (isSpinnerShown)
            return;

        if (BookSupport.isOnline(MebEpubFBReaderActivity.this)) {
            DialogSharePresenter presenter = new DialogSharePresenter(this, false);
            ShareData shareData = new ShareData(bookTitle, bookId2, Boolean.FALSE);

            TitledDialogFragment.Builder dialogBuilder = new TitledDialogFragment.Builder();
            dialogBuilder.setData(shareData, R.layout.dialog_share, presenter);
            dialogBuilder.hideCloseIcon();
            dialogBuilder.title(LocalizationHelper.getString(R.string.share_shorttext));
            dialogBuilder.gravity(Gravity.CENTER);
            dialogBuilder.build().show(getSupportFragmentManager(), "");

        } else {
            showAlertMessage("No internet connection. Cannot connect to Facebook");
        }
    }


    /**
     * Shows a fixed error message and closes the reader.
     */
    public final void showDownloadErrorAndExit() {
        showAlertMessage("\u0e44\u0e1f\u0e25\u0e4c\u0e14\u0e32\u0e27\u0e19\u0e4c\u0e42\u0e2b\u0e25\u0e14\u0e40\u0e2a\u0e35\u0e22 \u0e43\u0e2b\u0e49\u0e40\u0e2d\u0e32\u0e19\u0e34\u0e49\u0e27\u0e41\u0e15\u0e30\u0e17\u0e35\u0e48\u0e1b\u0e01\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e35\u0e48\u0e21\u0e35\u0e1b\u0e31\u0e0d\u0e2b\u0e32\u0e04\u0e49\u0e32\u0e07\u0e44\u0e27\u0e49 \u0e08\u0e30\u0e21\u0e35\u0e40\u0e21\u0e19\u0e39\u0e02\u0e36\u0e49\u0e19\u0e21\u0e32 \u0e43\u0e2b\u0e49\u0e40\u0e25\u0e37\u0e2d\u0e01 re-download \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e32\u0e27\u0e19\u0e4c\u0e42\u0e2b\u0e25\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e43\u0e2b\u0e21\u0e48\n\n\u0e2b\u0e32\u0e01 re-download \u0e44\u0e21\u0e48\u0e2b\u0e32\u0e22 \u0e43\u0e2b\u0e49\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e40\u0e23\u0e32\u0e1c\u0e48\u0e32\u0e19\u0e17\u0e32\u0e07\u0e2b\u0e19\u0e49\u0e32 Contact Us",
                3);
        finish();
    }



    /**
     * Shows the bars on devices that are not e-ink and hides them on e-ink devices.
     */
    public void refreshSliderVisibility() {
        setSliderVisibleOnUiThread(!AppConfig.isEinkDevice);
    }


    /**
     * Can be called from any thread; the change runs on the UI thread.
     */
    public void setSliderVisibleOnUiThread(boolean visible) {
        runOnUiThread(() -> showButtonGroup(visible));
    }



    /**
     * Shows the end-of-book dialog built once and reused.
     */
    public void showEndOfBookDialog() {

        if (endOfBookDialog == null) {
            endOfBookDialog = buildEndOfBookDialog();
        }

        Dialog dialog = endOfBookDialog.getDialog();
        // It is shown only while the activity runs and when it is neither showing nor added, so
        // repeated end-of-chapter gestures do not add the same fragment twice.
        if (!isPaused && (dialog == null || !dialog.isShowing()) && !endOfBookDialog.isVisible() && !endOfBookDialog.isAdded()) {
            endOfBookDialog.setInitialLevel(brightnessLevel);
            endOfBookDialog.showNow(getSupportFragmentManager(), "end_of_book_dialog");
        }
    }


    /**
     * Adds one bookmark row, sorts the list and writes the whole list to mybooks.
     */
    public void addBookmark(MebBookmark bookmark) {
        if (bookmarks == null)
            bookmarks = new ArrayList<>();

        BookmarkAdapterItem bookmarkItem = createBookmarkItem(bookmark);

        bookmarks.add(bookmarkItem);
        sortBookmarks();

        saveBookmarks();

        GlobalState.logDebug("addBookmark " + bookmark.toString());
    }



    /**
     * Looks up the footnote by id in the engine, marks the link visited and shows its text; an
     * unknown id does nothing.
     */
    public void showFootnote(String footnoteUrl) {
        AutoTextSnippet footnoteData = readerApp.getFootnoteData(footnoteUrl);

        if (footnoteData != null) {
            // Mark hyperlink visited
            readerApp.Collection.markHyperlinkAsVisited(readerApp.getCurrentBook(), footnoteUrl);

            showFootnotePopup(footnoteData.getText());


        }
    }


    /**
     * Opens the review dialog for this book; bookId2 must be numeric for Integer.valueOf. Its
     * callbacks do nothing here.
     */
    public void showWriteCommentDialog() {
        WriteCommentViewModel writeCommentViewModel =
                new WriteCommentViewModel(bookTitle, 0, GlobalState.isTablet(this), false);

        WriteCommentCallback writeCommentCallback = new WriteCommentCallback() {
            @Override
            public void onSuccess(String comment, int rating, int reviewId, String username, boolean isEdit) {

            }

            @Override
            public void onFailure(int errorCode, String message, Throwable t) {
            }
        };

        WriteCommentDialog writeCommentDialog = WriteCommentDialog.newInstance();
        writeCommentDialog.showDialog(getSupportFragmentManager(), Integer.valueOf(bookId2),
                -1, writeCommentViewModel, writeCommentCallback);
    }


    public final void showImage(Drawable drawable, String url) {
        showImageDialog(drawable, url, null);
    }



    /**
     * Opens the chapter a link or TOC entry points to. The first spine item whose href starts the
     * URL wins; a "#" part becomes an anchor.
     */
    public void changeChapterFromUrl(String navPointURL) {
        int spineTocIndex = -1;
        if (navPointURL == null)
            return;
        GlobalState.logDebugTagged("CheckTOC", "changeChapterFromURL navPointURL " + navPointURL);
        String anchor = null;

        for (int i = 0; i < navigation.spineItems.size(); i++) {
            if (navPointURL.startsWith(navigation.spineItems.get(i).getHref())) {
                spineTocIndex = i;

                if (navPointURL.contains("#")) {
                    // Example: href "text/ch3.xhtml" and URL "text/ch3.xhtml#note2" give the
                    // anchor "note2".
                    anchor = navPointURL.substring((navigation.spineItems.get(i).getHref() + "#").length());
                    GlobalState.logDebugTagged("Check",
                            "changeChapterFromURL NavURL: " + navPointURL +
                                    ", spineTocRef: " + navigation.spineItems.get(i).getHref() + ", anchor: " + anchor);
                    anchorMode = 2;// anchor
                } else {
                    anchorMode = 0;// top
                }

                // In the chapter already shown nothing reloads: the top or the anchor is reached
                // in place.
                if (currentChapter == i) {
                    if (anchorMode == 0) {
                        GlobalState.logDebugTagged("Check", "changeChapterFromURL tocListView.onItemClick call scrollToPage");
                        gotoPage(0);

                    } else {
                        gotoAnchor(anchor);
                    }
                    return;
                }
                break;
            }
        }
        // A URL matching no spine item is only logged.
        if (spineTocIndex < 0) {
            GlobalState.logTiming("changeChapterFromURL url is not in toc: " + navPointURL);
        } else {
            // The spinner shows while the chapter loads; onChapterChanged hides it again.
            this.chapterProgress.setVisibility(View.VISIBLE);
            if (anchor == null)
                gotoChapter(spineTocIndex, MebBookmark.createEmpty());
            else
                gotoChapter(spineTocIndex, new AnchorBookmark(spineTocIndex, anchor));

            // After the load call the page count is marked unknown and the labels show "?"; while
            // it is -1 the local save is skipped and the upload sends 0.
            totalPages = -1;
            currentPageText.setText("?");
            totalPageText.setText("?");

        }
    }


    /**
     * Opens the zoom view over the page and hides the menu bars. With a matrix the image starts
     * exactly where it lay on the page; without one it is centred and fit.
     */
    public final void showImageDialog(Drawable drawable, String url, Matrix matrix) {
        setToolbarVisible(false);
        if (matrix != null) {
            zoomImageFragment.setInitialMatrix(matrix);
            zoomImageFragment.setScaleType(ImageView.ScaleType.MATRIX);
        } else
            zoomImageFragment.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        // A drawable is shown directly; otherwise the fragment loads the URL.
        if (drawable != null)
            zoomImageFragment.setDrawable(drawable, url);
        else
            zoomImageFragment.setImageUrl(url);

        zoomImageFragment.setBackgroundColor(Color.TRANSPARENT, false);
        zoomImageFragment.setBackgroundColor(Color.BLACK, true);

        zoomImageContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void navigate(String id, String title, String link) {
        ShareHelper.INSTANCE.share(this, id, title, link);

    }



    /**
     * Shows footnote text in a popup centred over the reader; the popup and its views are built on
     * the first call and kept.
     */
    public void showFootnotePopup(String footnoteText) {

        if (footnotePopup == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            footerLayout = (RelativeLayout) inflater.inflate(R.layout.footnotepopuplayout, null, false);

            chapterTitleView = (TextView) footerLayout.findViewById(R.id.popupTextview);
            chapterTitleView.setDrawingCacheEnabled(true);
            if (GlobalState.isTablet(MebEpubFBReaderActivity.this)) {
                chapterTitleView.setPadding(30, 30, 30, 30);
            }
            chapterTitleView.setTextSize(24 * textSizeScaleFactor);
            // Focusable and touchable outside, so taps outside reach onPopupTouch, which closes
            // it.
            footnotePopup = new PopupWindow(footerLayout, 400, 300, true);
            footnotePopup.setOutsideTouchable(true);
            footnotePopup.setTouchable(true);
            footnotePopup.setFocusable(true);
            footnotePopup.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
            footnotePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup));

            if (footnotePopup.getBackground() == null) {
                // Fall back to an empty background drawable
                footnotePopup.setBackgroundDrawable(new BitmapDrawable());
            }
        }

        // The footnote uses the reader's font once one has been loaded.
        if (currentTypeface != null)
            chapterTitleView.setTypeface(currentTypeface);


        chapterTitleView.setText(footnoteText.trim());
        // The width is 60% of the screen in landscape and 90% in portrait, for example 972 px on a
        // 1080 px wide portrait screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            footnotePopup.setWidth((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6));
        } else {
            footnotePopup.setWidth((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9));
        }
        // -2 is WRAP_CONTENT, so the height follows the text.
        footnotePopup.setHeight(-2);
        footnotePopup.showAtLocation(readerWidget, Gravity.CENTER, 0, 0);


    }


    /**
     * Exit path that first decides whether to ask for a rating. A user who has not seen the prompt
     * and owns at least four non-sample books gets it; everyone else leaves with the position
     * saved.
     */
    public void checkRateUs() {

        if (GlobalState.getCurrentUser() == null)
            GlobalState.refreshUser(this);
        // Asking is needed only when the user has not seen the prompt yet.
        boolean needToShowRateus = GlobalState.getCurrentUser().isRateAppShown() ? false : true;
        if (needToShowRateus) {
            SQLiteDatabase db = GlobalState.dbHelper.getReadableDatabase();
            String query = "SELECT book_id, related_book, related_score " +
                    "FROM mybooks " +
                    "WHERE user_name = ? " +
                    "AND is_sample = 0 ";

            Cursor cursor = null;
            try {
                // The query counts this user's books that are not samples; fewer than four means
                // no prompt.
                cursor = db.rawQuery(query, new String[]{String.valueOf(GlobalState.getCurrentUser().getUserName())});
            } catch (Exception e) {
                GlobalState.logWithTag("Check", e.getMessage());
            }

            // if total download book < 4, no need to show rate us popup
            if (cursor.getCount() < 4)
                needToShowRateus = false;

            cursor.close();
            db.close();
        }

        // if needn't to show rate us popup, back to previous screen
        if (!needToShowRateus) {
            // Leaving: the position is saved and returned in ten-thousandths, for example page 50
            // of 200 gives 2500.
            saveCurrentPageToDB();
            Intent data = new Intent();

            int progress = 0;
            if (totalPages > 0) {
                progress = (currentPage * 10000) / totalPages;
            }
            data.putExtra("currentPage", progress);

            setResult(RESULT_CANCELED, data);

            if (checkMyBooksValid) {
                data.putExtra("message", "checkIsMyBooksValidAsync");
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
        } else {
            // The prompt is marked shown in the cached user and in the users table before it
            // appears, so it is offered only once.
            GlobalState.getCurrentUser().setRateAppShown(1);
            try {
                SQLiteDatabase db = GlobalState.dbHelper.getWritableDatabase();
                try {
                    String updateQuery = "UPDATE users SET rate_app_shown = 1 WHERE user_name = ?;";
                    db.execSQL(updateQuery, new Object[]{String.valueOf(GlobalState.getCurrentUser().getUserName())});
                } finally {
                    db.close();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

            GlobalState.logDebugTagged("Check", "checkRateUs");

            // show rate us popup
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setIcon(R.drawable.ic_meb);

            // The positive button declines and leaves through onBackPressed; the negative one
            // opens the store listing; cancelling also leaves.
            builder.setPositiveButton("No, Thanks", (dialog, which) -> onRateUsDeclined(dialog, which));

            String storeName = AppConfig.storeName;

            builder.setNegativeButton("Rate " + storeName, (dialog, which) -> onRateUsAccepted(dialog, which));

            builder.setOnCancelListener(dialog -> onRateUsCancelled(dialog));
            builder.setTitle("Rate " + storeName);

            // Three app codes get the English text; all others get a fixed localized message.
            if ("NIP".equals(AppConfig.appCode) ||
                    "CUB".equals(AppConfig.appCode) ||
                    "ABC".equals(AppConfig.appCode)) {
                // English message for these app codes
                builder.setMessage("Please help us rate " + storeName + ",. It takes less than a minute. Thank you for your support!");
            } else {
                // Use Thai text for all other scenarios
                builder.setMessage("\u0e16\u0e49\u0e32\u0e04\u0e38\u0e13\u0e25\u0e2d\u0e07\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19 " + storeName
                        + " \u0e41\u0e25\u0e49\u0e27 \u0e40\u0e01\u0e34\u0e14\u0e16\u0e39\u0e01\u0e08\u0e23\u0e34\u0e15\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e08\u0e31\u0e07 \u0e2d\u0e22\u0e48\u0e32\u0e25\u0e37\u0e21\u0e42\u0e2b\u0e27\u0e15\u0e43\u0e2b\u0e49\u0e04\u0e30\u0e41\u0e19\u0e19 5 \u0e14\u0e32\u0e27\u0e01\u0e31\u0e19\u0e19\u0e30\u0e04\u0e30 \u0e40\u0e23\u0e32\u0e08\u0e30\u0e41\u0e2d\u0e1a\u0e1b\u0e25\u0e37\u0e49\u0e21\u0e04\u0e38\u0e13\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e41\u0e23\u0e07");
            }

            builder.show();
        }
    }


    /**
     * E-ink page picker over all pages; the chosen number goes to gotoPage.
     */
    public final void showEinkPageSelector() {
        EinkUtilKt.showSelectReadingPageDialog(this, totalPages, new IntSelectionListener() {
            @Override
            public void onSelected(int value) {
                gotoPage(value);
            }
        });
    }



    /**
     * Opens the theme selector, built on first use, and refreshes its theme and alignment each
     * time, since these change between openings.
     */
    public final void showThemeSelector(View anchorView) {

        if (themeSelectorDialog == null) createThemeSelectorDialog();


        // E-ink mode hides the alignment section and the horizontal-scroll option.
        themeSelectorDialog.setAlignmentSectionVisible(!einkMode);
        themeSelectorDialog.setTheme(readerTheme);

        themeSelectorDialog.setAlignment(colorScheme);
        themeSelectorDialog.setUseHorizontalScroll(!einkMode);

        themeSelectorDialog.showAtAnchorWithOffset(anchorView, -anchorRect.left, -dialogYOffset);

    }


    /**
     * Builds the paragraph alignment list with one row per Alignment value; picking a row calls
     * onFontSizeSelected, which applies the alignment.
     */
    public final void showThemeDialog() {
        ListPopupDialog.Builder<Alignment> alignmentBuilder = new ListPopupDialog.Builder<>(this);
        for (Alignment name : Alignment.VALUES) {
            alignmentBuilder.addItem(new ListPopupDialog.ListItem<Alignment>(name, name.getText(), null, true, getBaseTheme().getDialogThemeResId()));
        }
        alignmentBuilder.setTheme(getBaseTheme());

        fontSizePanel = alignmentBuilder.build();
        fontSizePanel.setListener((position, item) -> onFontSizeSelected(position, item));
    }

    public static final String RELEASED_API_URL = "https://" + AppConfig.serverHost + "/private/meb/api/released/index.php";

    /**
     * View mode list built by setupViewModeDialog.
     */
    public ListPopupDialog<OrientationSpec> menuPanel;

    /**
     * Contents list built by buildChapterDialog.
     */
    public ListDialogFragment chapterDialog;

    public TextView bookTitleView;

    public TextView authorView;

    /**
     * Paged bookmark list used in the e-ink bookmark dialog; onItemMenuClick refreshes it.
     */
    public EinkPaginationRecyclerView bookmarkRecycler;

    /**
     * Text size list built by setupFontSizeDialog.
     */
    public ListPopupDialog<FontSize> fontSizeDialog;

    /**
     * Paged contents list of the e-ink TOC dialog.
     */
    public EinkPaginationRecyclerView rightPaginationList;

    /**
     * String book id used in the mybooks queries and updates.
     */
    public String bookIdText;

    /**
     * The expiry date that loadBook checks against the stored validation hash.
     */
    public String validThrough;

    /**
     * Folder of the OPF file inside the unpacked book, ending in "/", or "" when the OPF is at the
     * top.
     */
    public String rootPath;

    public TitledDialogFragment bookmarkDialog;

    /**
     * Folder the book is unpacked into; the same path as bookBaseName.
     */
    public String extractDir;

    /**
     * Parsed tree of the book's table of contents; null when the book has none.
     */
    public ArrayList<ItemModel> tocEntries;

    public ContainerParser containerParser;

    public int pageOffset;

    public String epubPath = null;

    /**
     * Stored current_page from mybooks, used as the opening position.
     */
    public int startPage = 0;

    public final ReaderUserService userService = ServiceLocator.getUserService();

    public final BookStore bookStore = ServiceLocator.getMyBookManager();

    public CartTotal bookmarkButtonModel = new CartTotal(com.belroto.meb.R.drawable.iconbookmark, "");

    /**
     * Auto-hide task posted by scheduleMenuHide; it hides the bars only on non e-ink builds and
     * only when they are still visible.
     */
    public Runnable hideBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppConfig.isEink && buttonGroup.getVisibility() == View.VISIBLE) {
                toggleToolbar();
            }
        }
    };

    /**
     * When true, bookmark names show a percentage and the current position is taken from the list
     * scroll.
     */
    public boolean scrollMode = true;

    /**
     * E-ink contents dialog, rebuilt on each opening.
     */
    public TitledDialogFragment einkTocDialog = null;

    /**
     * True when the activity was recreated from a saved state.
     */
    public boolean stateRestored = false;


    /**
     * E-ink builds use the paged contents dialog, the others the list dialog.
     */
    public void showContents() {
        if (AppConfig.isEink)
            showEinkTocDialog();
        else
            showTocDialog();
    }


    /**
     * Builds the bookmark dialog around an adapter over the same bookmarks list, so later edits of
     * the list appear in it.
     */
    public final void setupBookmarkDialog() {
        ArrayList<BookmarkAdapterItem> items = this.bookmarks;
        // The adapter is given the list itself, so adding or removing rows elsewhere changes what
        // it shows.
        BindableRecyclerViewAdapter primaryAdapter = new BindableRecyclerViewAdapter(items, this);
        int marginSize = 200;
        ReaderBookmarkViewModel viewModel = new ReaderBookmarkViewModel();
        viewModel.setPrimaryAdapter(primaryAdapter);

        // Non e-ink builds get a full-width sheet at the bottom, 70% of the screen high.
        if (!AppConfig.isEink) {
            TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder()
                    .title(LocalizationHelper.getString(com.belroto.meb.R.string.bookmark_text)).setData(viewModel, com.belroto.meb.R.layout.reader_bookmark_layout, this);

            bookmarkDialog = builder.size(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.7 * GlobalState.getScreenMaxPx(this))).gravity(Gravity.BOTTOM).baseTheme(getBaseTheme())
                    .build();
        } else {
            // Rows that fit into 70% of the screen height
            double screenHeight = 0.7 * GlobalState.getScreenMaxDp(this);
            double availableHeight = screenHeight - marginSize;
            // Example: a 1000 dp screen leaves 700 - 200 = 500 dp, and 500 / 45 per row gives 11
            // rows per page.
            int availableRows = (int) availableHeight / (76 - 31);
            ArrayList secondaryBookmarkRecyclers = new ArrayList<>();
            bookmarkRecycler = new EinkPaginationRecyclerView(
                    false, availableRows, primaryAdapter, null, true, 1);
            secondaryBookmarkRecyclers.add(bookmarkRecycler);
            viewModel.setSecondaryAdapter(new BindableRecyclerViewAdapter(secondaryBookmarkRecyclers, this));
            bookmarkRecycler.notifyPageChange();

            TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder()
                    .title(LocalizationHelper.getString(com.belroto.meb.R.string.bookmark_text)).setData(viewModel, com.belroto.meb.R.layout.reader_bookmark_layout, this);

            // The e-ink dialog is centred, 80% of the short side wide and 70% of the long side
            // high.
            bookmarkDialog = builder.size((int) (0.8 * GlobalState.getScreenMinPx(this)),
                            (int) (0.7 * GlobalState.getScreenMaxPx(this)))
                    .gravity(Gravity.CENTER)
                    .build();
        }
        bookmarkDialog.setEditModeText(LocalizationHelper.getString(com.belroto.meb.R.string.enter_edit_mode_text));
        // Only non e-ink builds open it expanded.
        bookmarkDialog.setExpanded(!AppConfig.isEink);
        bookmarkDialog.setActionClickListener(view -> onEditModeToggle(view));
    }


    /**
     * Builds and shows the paged contents dialog, with as many rows per page as fit into 70% of
     * the screen height.
     */
    public final void showEinkTocDialog() {
        ArrayList<ItemModel> tocItems = getAllTocItems();
        BindableRecyclerViewAdapter tocAdapter = new BindableRecyclerViewAdapter(tocItems, this);
        BindableRecyclerviewRootModel tocRootModel = new BindableRecyclerviewRootModel();
        // Rows that fit into 70% of the screen height
        double screenHeight = 0.7 * GlobalState.getScreenMaxDp(this);
        double margin = 200.0;
        double availableHeight = screenHeight - margin;
        // The same row count as the e-ink bookmark dialog: 45 dp per row after a 200 dp margin.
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

        einkTocDialog.showNow(this.getSupportFragmentManager(), "toc_dialog");

        // The pager is told to lay out its first page after the dialog is shown.
        rightPaginationList.notifyPageChange();
    }


    /**
     * Makes a list row for a bookmark, or null for null.
     */
    public final BookmarkAdapterItem createBookmarkItem(MebBookmark bookmark) {
        if (bookmark == null) {
            return null;
        } else {
            String bookmarkName = bookmark.getName();
            // Without a stored name the label is made from the chapter title and the position.
            if (bookmarkName == null) {
                // In scroll mode the page is in ten-thousandths, so 2500 shows as "25%"; otherwise
                // "p.12/30".
                if (scrollMode)
                    bookmarkName = this.getChapterTitleAt(bookmark.getChapter())
                            + " - " + bookmark.getPage() / 100 + "%";
                else
                    bookmarkName = this.getChapterTitleAt(bookmark.getChapter())
                            + " - p." + bookmark.getPage() + "/" + bookmark.getTotalPages();
            }
            return new BookmarkAdapterItem(bookmarkName, new BookmarkItem(bookmark));
        }
    }


    /**
     * End-of-book dialog for this book, for a sample or a full book, in the current base theme.
     */
    public final TitledDialogFragment buildEndOfBookDialog() {
        return new EndOfBookDialogFactory()
                .withBookId(bookId)
                .withBooleanOption(isSample)
                .withTheme(getBaseTheme())
                .createEndOfBookDialog(this, ContentFormat.EPUB);
    }


    /**
     * Opens the contents list; after the first build the current chapter is selected again before
     * each opening.
     */
    public void showTocDialog() {
        if (this.chapterDialog == null) {
            this.buildChapterDialog();
        } else {
            this.chapterDialog.selectItem(this.currentChapter);
        }

        // The dialog is given the reader's brightness, and it is shown only when not already
        // added.
        this.chapterDialog.applyBrightness(brightnessLevel);
        if (!this.chapterDialog.isAdded()) {
            this.chapterDialog.showNow(this.getSupportFragmentManager(), "toc_dialog");
        }
    }


    /**
     * Builds the font list: one row per font, set in that font and sized at 22 dp times the font's
     * scale.
     */
    public void setupFontDialog() {
        ListPopupDialog.Builder builder = new ListPopupDialog.Builder<>(this);
        ReaderFont[] faces = fontFaces;
        int count = faces.length;

        for (int index = 0; index < count; ++index) {
            ReaderFont face = faces[index];
            ListPopupDialog.ListItem item = new ListPopupDialog.ListItem<>(face, "ฟอนต์ " + face.getTypefaceName(), null, true, this.getBaseTheme().getDialogThemeResId());
            item.setTypefaceName(face.getTypefaceName());
            item.setTextSize(GlobalState.dpToPx(22.0f, this) * (float) face.getScale());
            builder.addItem(item);
        }

        // Picking a row calls onThemeSelected, which sets the font and saves it.
        builder.setTheme(this.getBaseTheme());
        (this.fontDialog = builder.build()).setListener((index, fontFace) -> onThemeSelected(index, fontFace));
    }


    /**
     * Sorts bookmarks by reading order in place; null rows sort first.
     */
    public void sortBookmarks() {
        Collections.sort(this.bookmarks, new Comparator<BookmarkAdapterItem>() {
            @Override
            public int compare(BookmarkAdapterItem first, BookmarkAdapterItem second) {
                if (first == null) {
                    return -1;
                } else if (second == null) {
                    return 1;
                } else {
                    MebBookmark firstBookmark = ((BookmarkItem) first.getBookmark()).getMebBookmark();
                    MebBookmark secondBookmark = ((BookmarkItem) second.getBookmark()).getMebBookmark();
                    // Chapter decides first; in one chapter the paragraph and then element index
                    // decide when both have text positions, else the raw offset. Example: chapter
                    // 2 paragraph 5 against chapter 2 paragraph 9 gives -4, so the first comes
                    // first.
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


    /**
     * Builds the text size list, with each row drawn at the size it stands for in the current
     * font.
     */
    public void setupFontSizeDialog() {
        ListPopupDialog.Builder builder = new ListPopupDialog.Builder<>(this);
        // The sizes and labels arrays are read by the same index and must keep the same length and
        // order.
        FontSize[] sizes = new FontSize[]{FontSize.FONT_SIZE_SSS, FontSize.FONT_SIZE_SS, FontSize.FONT_SIZE_S, FontSize.FONT_SIZE_M,
                FontSize.FONT_SIZE_L, FontSize.FONT_SIZE_XL, FontSize.FONT_SIZE_XXL, FontSize.FONT_SIZE_3XL, FontSize.FONT_SIZE_4XL};
        String[] labels = new String[]{"SS-Small", "S-Small", "Small", "Medium", "Large", "X-Large", "2X-Large", "3X-Large", "4X-Large"};

        for (int index = 0; index < sizes.length; ++index) {
            FontSize size = sizes[index];
            String label = "ขนาด " + labels[index];
            ListPopupDialog.ListItem item = new ListPopupDialog.ListItem<>(size, label, null, true, this.getBaseTheme().getDialogThemeResId());
            item.setTypefaceName(this.defaultFont.getTypefaceName());
            // The row text size is the size's own dp value, scaled for the screen and by the
            // font's scale.
            item.setTextSize(GlobalState.dpToPx(DisplayUtils.isTablet() ? sizes[index].getSizeTablet() : sizes[index].getSize(), this) * LayoutConstants.scaled(1.0F, this) * (float) this.defaultFont.getScale());
            builder.addItem(item);
        }

        // 220 dp scaled for the screen, rounded up to whole pixels.
        int dialogWidth = (int) Math.ceil(GlobalState.dpToPx(220.0F, this) * LayoutConstants.scaled(1.0F, this));
        builder.setTheme(this.getBaseTheme());
        (this.fontSizeDialog = builder.build()).setWidth(dialogWidth);
        this.fontSizeDialog.setListener((index, fontSize) -> onTextSizeSelected(index, fontSize));
    }


    /**
     * Loads the book: reads the saved row from mybooks, checks the expiry, unpacks and parses the
     * EPUB, restores bookmarks, builds the dialogs and opens the saved chapter. It needs
     * readIntentExtras and setupViews to have run.
     */
    public void loadBook() {
        try {
            bookmarkButtonModel.getTitle().set(bookTitle);
            bookTitleView.setText(bookTitle);
            String authorName = getIntent().getStringExtra("authorName");
            // A missing author or the text "null" shows as empty; bookAuthor must be set here
            // before recordReadingHistory runs.
            String author = authorName == null || "null".equals(authorName) ? "" : authorName;
            bookAuthor = author;
            authorView.setText(author);
            // Header and menus stay hidden until the menu is first shown.
            bookTitleView.setVisibility(View.INVISIBLE);
            authorView.setVisibility(View.INVISIBLE);
            bookTopBar.setVisibility(View.INVISIBLE);
            buttonGroup.setVisibility(View.INVISIBLE);
            // Without a database helper the reader closes at once with a result.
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
            // The list starts empty and is filled from the stored bookmark string further down.
            bookmarks = new ArrayList<>();
            PagePosition savedPosition = null;
            SQLiteDatabase database = null;
            int bookmarkIndex = 0;
            String bookmarkString;
            try {
                database = GlobalState.dbHelper.getReadableDatabase();
                User user = userService.getCurrentUser();
                // Without a user the name is "", so no row matches.
                Cursor cursor = database.rawQuery("SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;",
                        new String[]{user == null ? "" : user.getUserName(), bookIdText});
                PagePosition position;
                // The saved page, chapter, text position, bookmarks and sample flag come from this
                // book's row.
                if (cursor.moveToFirst()) {
                    startPage = cursor.getInt(cursor.getColumnIndex("current_page"));
                    currentChapter = cursor.getInt(cursor.getColumnIndex("current_chapter"));
                    cursor.getInt(cursor.getColumnIndex("is_use_alter"));
                    position = new PagePosition(cursor.getString(cursor.getColumnIndex("current_page_position")));
                    bookmarkString = cursor.getString(cursor.getColumnIndex("bookmark"));
                    isSample = cursor.getInt(cursor.getColumnIndex("is_sample")) != 0;
                    String validation = cursor.getString(cursor.getColumnIndex("valid_through_validation"));
                    // Fall back to an expired date when the stored validation does not match
                    String expiryDate = UserDatabaseHelper.computeHash(user.getUserName(), parsedBookId, validThrough, isSample ? 1 : 0).equals(validation) ? validThrough
                            : "1970-01-01 00:00:00";
                    // An expired book shows a fixed message and goes back.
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
            // Books opened from a previous issue always start at the beginning.
            if (getIntent().getBooleanExtra("isOpenFromPreviousIssue", false)) {
                startPage = 0;
                currentChapter = 0;
            }
            int alterType = Book2.BOOK_ALTER_TYPE_ALTER;
            // Unpacking runs on every load; files already present are kept, so a second opening
            // writes nothing new.
            extractEpubZip(epubPath, extractDir);
            containerParser = new ContainerParser(extractDir + "/META-INF/container.xml");
            File rootFile = new File(extractDir + "/" + containerParser.getRootFilePath());
            // Only a valid container pointing at an existing OPF file continues; otherwise
            // onBookLoadFailed closes the reader.
            if (containerParser.isValid && rootFile.exists()) {
                GlobalState.logDebugTagged("Check", "******** 0" + rootFile.exists());
                navigation = new SpineTocParser(extractDir + "/" + containerParser.getRootFilePath());
                GlobalState.logDebugTagged("Check", "******** 1 " + containerParser.getRootFilePath());
                // Example: "OEBPS/content.opf" gives "OEBPS/".
                if (containerParser.getRootFilePath().contains("/")) {
                    rootPath = containerParser.getRootFilePath().substring(0, containerParser.getRootFilePath().lastIndexOf('/')) + "/";
                } else {
                    rootPath = "";
                }
                // gotoChapter and getAllTocItems build paths with bookPath, so it must equal
                // rootPath.
                bookPath = rootPath;
                GlobalState.logDebugTagged("Check", "******** 2 rootPath '" + rootPath + "'");
                GlobalState.logDebugTagged("Check", "******** 2 spineTOC.ncxItem '" + navigation.tocItem + "'");
                // The TOC path is relative to the OPF folder.
                if (navigation.tocItem != null) {
                    tocEntries = ItemModel.parseNcx(extractDir + "/" + rootPath + navigation.tocItem.getHref());
                }
                GlobalState.logDebugTagged("Check", "******** 3");
                // A negative saved value resets to the start; an index equal to the spine size
                // passes, and gotoChapter then falls back to chapter 0.
                if (currentChapter < 0 || startPage < 0 || currentChapter > navigation.spineItems.size()) {
                    currentChapter = 0;
                    startPage = 0;
                }
                // The stored form is "epub#" followed by comma-separated bookmarks, as
                // saveBookmarks writes it.
                if (bookmarkString != null && !"".equals(bookmarkString) && bookmarkString.startsWith("epub#")) {
                    String serialized = bookmarkString.replace("epub#", "");
                    // One bad entry stops the parsing; the bookmarks read before it are kept.
                    try {
                        if (serialized.contains(",")) {
                            String[] parts = serialized.split(",");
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
                // The dialogs are built only now, because they need the bookmarks and the parsed
                // spine.
                setupFontDialog();
                setupViewModeDialog();
                setupBookmarkDialog();
                initControls();
                initListeners();
                bookLoaded = true;
                // A stored text position is used only in paged mode; otherwise the chapter opens
                // at the stored page.
                if (savedPosition != null && savedPosition.hasTextPosition() && !scrollMode) {
                    gotoChapter(currentChapter, savedPosition);
                } else {
                    int chapter = currentChapter;
                    gotoChapter(chapter, new MebBookmark(chapter, startPage));
                }
                return;
            }
            onBookLoadFailed();
        } catch (Throwable throwable) {
            // Any failure is rethrown unchanged, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }


    /** A date of the book ("yyyy-MM-dd HH:mm:ss") as the seconds the chapter decoder takes; 0 when unreadable. */
    private int parseDate(String text) {
        Date date = DateFormatter.parseDate(text);
        return date == null ? 0 : (int) (date.getTime() / 1000L);
    }

    /** Rethrows any throwable as it is, checked ones included. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


    /**
     * Builds a bookmark for the current position. The engine cursor gives a full text position; in
     * scroll mode the first visible row replaces it; without a view only chapter and page are
     * used.
     */
    public final MebBookmark createMebBookMarkFromCurrentPosition() {
        DebugLog.log("createMebBookMarkFromCurrentPosition ");

        MebBookmark bookmark = null;
        ZLTextView textView = this.getTextView();
        if (textView != null) {
            ZLTextWordCursor startCursor = textView.getStartCursor();
            if (startCursor != null) {
                bookmark = new MebBookmark(this.currentPage, this.totalPages, this.currentChapter, startCursor.getParagraphIndex(), startCursor.getElementIndex(), startCursor.getCharIndex());
            }
            // Example: first visible row 49 plus 1 header row, on 200 pages, gives 50 * 10000 /
            // 200 = 2500.
            if (this.scrollMode && this.totalPages > 0) {
                // Position within the chapter in ten-thousandths
                int position = (((LinearLayoutManager) this.contentRecycler.getLayoutManager()).findFirstVisibleItemPosition() + this.readerSettings.getHeaderCount()) * 10000 / this.totalPages;
                bookmark = new MebBookmark(this.currentChapter, position);
            }
        }

        if (bookmark == null) {
            DebugLog.log("createMebBookMarkFromCurrentPosition from totalPage");
            bookmark = new MebBookmark(this.currentChapter, this.currentPage, this.totalPages);
        }

        return bookmark;
    }


    /**
     * Unpacks every file of the zip into the destination folder, creating folders as needed. An
     * IOException is logged and stops the remaining entries.
     */
    public void extractEpubZip(String inputZip, String destinationInputZip) {
        FileInputStream is;
        ZipInputStream zis;

        try {
            String filename;
            is = new FileInputStream(inputZip);
            zis = new ZipInputStream(new BufferedInputStream(is));
            // Canonical destination with a trailing separator, compared against each entry's
            // canonical path below.
            String destinationRoot = new File(destinationInputZip).getCanonicalPath() + File.separator;
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                GlobalState.logInfo("Extracting: " + ze);

                filename = ze.getName();
                String[] cutspring = filename.split("/");
                // Skips an entry whose last name segment is empty; folder entries such as "a/b/"
                // pass here, since split drops trailing empties, and are skipped below once mkdirs
                // has made them.
                if ("".equals(cutspring[cutspring.length - 1])) {
                    continue;
                }

                GlobalState.logDebugTagged("ZipCheck", "try to extract file" + filename + "::" + cutspring[cutspring.length - 1]);

                // The folder and the entry name are joined with exactly one '/'.
                if (destinationInputZip.charAt(destinationInputZip.length() - 1) != '/') {
                    filename = destinationInputZip + "/" + filename;
                } else {
                    filename = destinationInputZip + filename;
                }

                // Skip entries that would be written outside the destination folder
                if (!new File(filename).getCanonicalPath().startsWith(destinationRoot)) {
                    continue;
                }

                // Parent folders are created before the file is opened for writing.
                if (filename.lastIndexOf('/') != -1) {
                    File f = new File(filename.substring(0, filename.lastIndexOf('/')));
                    GlobalState.logDebugTagged("ZipCheck", "make dir: " + filename.substring(0, filename.lastIndexOf('/')));
                    f.mkdirs();
                }

                File epubFile = new File(filename);
                // A file already on disk is kept and not written again.
                if (epubFile.isDirectory() || epubFile.exists()) {
                    continue;
                }

                GlobalState.logInfoTagged("ZipCheck", filename + " creating.");
                GlobalState.logDebugTagged("ZipCheck", "before extract file" + filename);

                byte[] buffer = new byte[2048];

                FileOutputStream fout = new FileOutputStream(filename);
                BufferedOutputStream bufferOut = new BufferedOutputStream(fout, 2048);
                int size;
                // Copied in 2048-byte chunks until the entry ends (read returns -1).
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


    /**
     * Hides the zoom view and makes sure the menu bars are hidden too.
     */
    @Override
    public void closeZoomImageFragment() {
        setToolbarVisible(false);
        zoomImageContainer.setVisibility(View.INVISIBLE);
    }


    @Override
    public ZLApplication.SynchronousExecutor createExecutor(String name) {
        return UIUtil.createExecutor(this, name);
    }


    /**
     * E-ink builds offer single and double page only; others also offer scroll. Picking one calls
     * onTabSelected.
     */
    public void setupViewModeDialog() {
        ListPopupDialog dialog;
        if (AppConfig.isEink)
            dialog = ListPopupDialog.create(this, this.getBaseTheme(), new OrientationSpec[]{OrientationSpec.SINGLE_PAGE, OrientationSpec.DOUBLE_PAGE});
        else dialog = ListPopupDialog.create(this, this.getBaseTheme(), new OrientationSpec[]{OrientationSpec.SCROLL, OrientationSpec.SINGLE_PAGE, OrientationSpec.DOUBLE_PAGE});
        dialog.setListener((ListPopupDialog.OnItemClickListener<OrientationSpec>) (index, orientationSpec) -> onTabSelected(index, orientationSpec));
        this.menuPanel = dialog;
    }


    /**
     * Writes all bookmarks to this book's mybooks row as "epub#" followed by their collection
     * names joined by commas, for example "epub#A,B", or "epub#" when empty.
     */
    public void saveBookmarks() {
        // Works on a copy, so the list may change while it is written.
        List<BookmarkAdapterItem> bookmarks = new ArrayList<>(this.bookmarks);
        String bookmarkArrString = "";

        if (!bookmarks.isEmpty()) {
            bookmarkArrString = "" + bookmarks.get(0).getBookmark().getCollectionName();
            for (int i = 1; i < bookmarks.size(); i++) {
                bookmarkArrString = bookmarkArrString + "," + bookmarks.get(i).getBookmark().getCollectionName();
            }
        }

        String bookmarkString = "epub#" + bookmarkArrString;

        GlobalState.logStart("BookmarkString: " + bookmarkString);

        // A database error is only logged; the list in memory stays as it is.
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


    /**
     * Removes the bookmark at the index from the list and the database, then refreshes the
     * sender's list.
     */
    @Override
    public void onModeChanged(int index, ReaderBookmarkViewModel sender) {
        removeBookmark(index);
        ArrayList<BookmarkAdapterItem> bookmarks = this.bookmarks;
        sender.getPrimaryAdapter().updateItems(bookmarks, null);
    }



    public Button actionButton;

    public FrameLayout contentContainer;

    public View topDivider;

    public View bottomRightWatermark;

    public View bottomLeftWatermark;

    public View bottomBar;

    public RelativeLayout overlayLayout;

    /**
     * Numeric book id set by readIntentExtras; openUserBook requests the server position for it.
     */
    public int numericBookId;

    public String bookAuthor;

    public String bookFilePath;

    public String bookName;

    public int totalPageCount;

    public ArrayList<ItemModel> chapterList;

    public int currentPageIndex;

    /**
     * True when reading-page sync is on; onPause then uploads the position and onResume restores
     * it.
     */
    public boolean bookOpened;

    public Button orientationButton;

    public Button fontButton;

    public View readerOverlay;

    /**
     * Above 0, a book opened by openNextBook starts at its beginning.
     */
    public int previousIssueCount = 1;

    // Two bits per page slot: the low bit shows the top markers, the high bit the watermarks
    public int watermarkFlags = 0;

    public final BookStore bookService = ServiceLocator.getMyBookManager();

    /**
     * Alignment loaded from the users table; the theme selector and alignment list show it.
     */
    public Alignment paragraphAlignment = Alignment.ORIGINAL;


    public float scrollOffset = 0.0F;

    /**
     * Set on the first openUserBook call, so the server position is requested at most once.
     */
    public boolean openBookRequested = false;


    /**
     * Builds the contents list from the flattened TOC; chapterList keeps the same order as the
     * rows, so a row index picks its entry.
     */
    public final void buildChapterDialog() {
        chapterList = getAllTocItems();

        // Indent each title by its depth in the table of contents
        ArrayList<String> items = new ArrayList<>();
        for (ItemModel item : chapterList) {
            int depth = item.depth;
            String title = item.title;
            // Example: depth 2 gives eight leading spaces.
            if (depth > 0) {
                char[] spaces = new char[depth * 4];
                Arrays.fill(spaces, ' ');
                title = String.valueOf(spaces) + title;
            }
            items.add(title);
        }

        ListDialogFragment.Builder builder = new ListDialogFragment.Builder(getBaseTheme());
        builder.setMatchParent();
        builder.setTitle(LocalizationHelper.getString(R.string.table_of_content_text));
        // The current chapter index is passed as the selected row.
        builder.setItems(items, currentChapter);
        builder.setItemLayout(R.layout.recycler_item_default_list_popup_layout);
        // A picked row calls onChapterSelected with its index.
        builder.setItemClickListener(index -> onChapterSelected(index));

        chapterDialog = builder.build();
    }


    /**
     * Device type 0 gets the short label, others the long one; the icon follows the spec.
     */
    public final void updateOrientationButton(OrientationSpec display) {
        if (GlobalState.getDeviceType() == 0) {
            orientationButton.setText(display.getShortLabel());
        } else {
            orientationButton.setText(display.getLongLabel());
        }
        orientationButton.setCompoundDrawablesWithIntrinsicBounds(0, display.getIconRes(), 0, 0);
        applyThemeFilter(orientationButton.getCompoundDrawables()[1]);
    }


    /**
     * Each theme has its own icon; NORMAL and any other value use the sun icon.
     */
    public final void updateThemeButtonIcon(ReaderTheme theme) {
        switch (theme) {
            case SEPIA:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodesepia, 0, 0);
                break;
            case NIGHT:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodemoon, 0, 0);
                break;
            case DARK:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodedark, 0, 0);
                break;
            default:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodesun, 0, 0);
                break;
        }
        applyThemeFilter(themeButton.getCompoundDrawables()[1]);
    }


    /**
     * Builds the theme selector for this window and connects its events to the reader.
     */
    public final void createThemeSelectorDialog() {
        (themeSelectorDialog = new ReaderThemeSelectorDialog(this, getBaseTheme().getDialogThemeResId())).setTargetWindow(getWindow());

        themeSelectorDialog.setTheme(readerTheme);
        themeSelectorDialog.setAlignment(paragraphAlignment);
        themeSelectorDialog.setUseHorizontalScroll(!einkMode);

        themeSelectorDialog.setListener(new ReaderThemeSelectorDialog.SelectionListener() {
            @Override
            public void onAlignmentSelected(Alignment alignment) {
                // A picked alignment is applied and saved, then the selector closes.
                MebEpubFBReaderActivity.this.setAlignment(alignment);
                MebEpubFBReaderActivity.this.themeSelectorDialog.dismiss();
            }

            @Override
            public void onBrightnessChanged(int brightness) {
                MebEpubFBReaderActivity.applyBrightness(MebEpubFBReaderActivity.this, brightness);
            }

            @Override
            public void onScrollChanged(boolean scrollMode) {
                // Only a real change is handled: the preference is stored and the activity
                // recreated, so the layout is built for the new scroll direction.
                if (scrollMode != ConnectivityInfo.getInstance().isUseHorizontalScrollReader()) {
                    MebEpubFBReaderActivity.this.themeSelectorDialog.dismiss();
                    ConnectivityInfo.getInstance().setUseHorizontalScrollReader(scrollMode);

                    MebEpubFBReaderActivity.this.recreate();
                }
            }

            @Override
            public void onThemeSelected(ReaderTheme theme) {
                // Choosing the theme already in use does nothing; a new one is saved and the
                // activity recreated.
                if (MebEpubFBReaderActivity.getReaderTheme(MebEpubFBReaderActivity.this) != theme) {
                    MebEpubFBReaderActivity.this.themeSelectorDialog.dismiss();

                    MebEpubFBReaderActivity.setReaderTheme(MebEpubFBReaderActivity.this, theme);
                }
            }
        });
    }


    /**
     * Writes the fixed engine options: image taps open the image view, base alignment 1, the
     * paragraph override, animation, one column and the indent, then the margins.
     */
    public final void applyReaderOptions() {
        config.setValue(new StringPair("Options", "ImageTappingAction"),
                String.valueOf(ImageOptions.TapActionEnum.openImageView));
        config.setValue(new StringPair("Style", "Base:alignment"), String.valueOf(1));
        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(paragraphAlignment.getCode()));
        // The noAnimation build turns page animation off; the others use the shift animation.
        if (AppConfig.noAnimation) {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.none));
        } else {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.shift));
        }
        config.setValue(new StringPair("Options", "TwoColumnView"), "false");
        // Example: sizeScaleFactor 2 gives "34pt".
        config.setValue(new StringPair("Style", "p::text-indent"), (int) (sizeScaleFactor * 17.0F) + "pt");

        applyMargins();
    }


    /**
     * Saves the theme and recreates the activity; createReaderViews calls setTheme before
     * inflating, so the rebuilt views take the theme's style.
     */
    public final void applyThemeAndRecreate(ReaderTheme theme) {
        updateThemeButtonIcon(theme);
        saveThemeWithoutRestart(theme);
        recreate();
    }


    /**
     * From API 26 the navigation bar follows the reader theme, and the flag says whether its icons
     * must be dark; older versions always get black with light icons.
     */
    @Override
    public Pair<Integer, Boolean> getNavigationColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sepia uses the same colour as the sepia page background.
            if (readerTheme == ReaderTheme.SEPIA) {
                return new Pair<>(0xFFF5EFDC, Boolean.TRUE);
            }
            boolean isLightTheme = readerTheme.getBaseTheme() == ThemeMode.Light;
            return new Pair<>(isLightTheme ? Color.WHITE : Color.BLACK, isLightTheme);
        }

        return new Pair<>(Color.BLACK, Boolean.FALSE);
    }


    @Override
    public View getViewForNavigationBackgroundInFullScreen() {
        return rootLayout;
    }


    @Override
    public ZLViewWidget getViewWidget() {
        return readerWidget;
    }


    /**
     * Returns the title of the deepest table of contents entry for a spine index
     */
    public String getChapterTitleAt(int pageNumber) {
        String chapterTitle = "-";
        // Without a TOC or spine the title is "-".
        if ((this.tocEntries == null) || (navigation == null)) {
            return chapterTitle;
        }

        ItemModel target = null;
        for (ItemModel e : tocEntries) {
            // pageNumber must be a valid spine index; each top-level entry's tree is searched for
            // that chapter's href.
            target = e.findItem(navigation.spineItems.get(pageNumber).getHref());
            if (target != null) {
                // The deepest child entry of the match gives the title.
                while (target.child != null) {
                    target = target.child;
                }
                break;
            }
        }

        if (target == null) {
            return chapterTitle;
        }

        // A blank title or the text "null" keeps "-".
        if (target.title != null && !"".equals(target.title) && !"null".equals(target.title)) {
            chapterTitle = target.title;
        }
        return chapterTitle;
    }


    /**
     * Reads the user's reader settings from the users table into fields, with defaults kept for
     * missing values; applySettingsToViews applies them later.
     */
    public void loadUserSettings() {
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }

        // Reading-page sync: when on, onPause uploads and onResume restores the position.
        bookOpened = ConnectivityInfo.getInstance().isSyncReadingPageEnabled();

        // Defaults: size 24, the sixth font, normal theme, original alignment, right hand, default
        // orientation.
        int fontSize = 24;
        String fontFamily = fontFaces[5].getName();
        String theme = ReaderTheme.NORMAL.getStrValue();
        int alignment = Alignment.ORIGINAL.getCode();
        boolean useRightHand = true;
        int orientation = 0;

        SQLiteDatabase db = null;
        try {
            db = GlobalState.dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM users WHERE user_name = ?;",
                    new String[]{GlobalState.getCurrentUser().getUserName()});
            // When several rows match, the last one wins; with none the defaults stay.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Example: stored 2 maps to 24; stored 40 stays 40.
                fontSize = mapSizeLevel(c.getInt(c.getColumnIndex("fontSize")));
                fontFamily = c.getString(c.getColumnIndex("fontFamily"));
                useRightHand = c.getInt(c.getColumnIndex("useRightHand")) == 1;
                theme = c.getString(c.getColumnIndex("colorMode"));
                orientation = c.getInt(c.getColumnIndex("orientation"));
                // The column is read only when the table has it; otherwise the default alignment
                // stays.
                int index = c.getColumnIndex("epubAlignment");
                if (index >= 0) {
                    alignment = c.getInt(index);
                }
                c.moveToNext();
            }

            c.close();
        } catch (SQLiteException e) {
            GlobalState.logWarning("loadUserConfigFromDB SQLiteException " + e.toString());
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // A code no Alignment value has keeps ORIGINAL.
        for (Alignment value : Alignment.VALUES) {
            if (value.getCode() == alignment) {
                paragraphAlignment = value;
                break;
            }
        }

        // The engine gets the alignment now, before any chapter is opened.
        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(paragraphAlignment.getCode()));

        // An unknown font name falls back to the sixth font.
        ReaderFont font = ReaderFont.fromName(fontFamily);
        defaultFont = font == null ? fontFaces[5] : font;

        // Small values are stored as size levels rather than point sizes
        if (fontSize < 10) {
            currentFontSize = FontSize.fromId(fontSize * 4 + 16);
        } else {
            currentFontSize = FontSize.fromId(fontSize);
        }

        // Stored 1 means right hand (1); anything else left (-1).
        handMode = (useRightHand) ? 1 : -1;
        readerTheme = ReaderTheme.fromStringValue(theme);

        OrientationSpec pref = OrientationSpec.DEFAULT;
        // Stored 2 and 3 choose the two landscape modes; every other value the default.
        switch (orientation) {
            case 2:
                pref = OrientationSpec.LANDSCAPE;
                break;
            case 3:
                pref = OrientationSpec.REVERSE_LANDSCAPE;
                break;
        }
        this.orientation = pref.getValue();
    }


    /**
     * Shows or hides the top markers and the bottom watermarks for a page from two bits of
     * watermarkFlags.
     */
    public final void updateToggleVisibility(int pageNumber) {
        // Example: page 3 gives (3 - 1) % 16 * 2 = 4, so bit 4 is the top and bit 5 the bottom;
        // page 17 reuses page 1's bits.
        int bitPosition = (pageNumber - 1) % 16 * 2;
        boolean isTop = (this.watermarkFlags >> bitPosition & 1) > 0;
        boolean isBottom = (this.watermarkFlags >> (bitPosition + 1) & 1) > 0;

        // Missing views are skipped, so this works with either layout.
        if (isTop) {
            if (this.topDivider != null) this.topDivider.setVisibility(View.VISIBLE);
            if (this.bottomBar != null) {
                this.bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.topDivider != null) this.topDivider.setVisibility(View.INVISIBLE);
            if (this.bottomBar != null) {
                this.bottomBar.setVisibility(View.INVISIBLE);
            }
        }

        if (isBottom) {
            if (this.bottomRightWatermark != null)
                this.bottomRightWatermark.setVisibility(View.VISIBLE);
            if (this.bottomLeftWatermark != null)
                this.bottomLeftWatermark.setVisibility(View.VISIBLE);
        } else {
            if (this.bottomRightWatermark != null)
                this.bottomRightWatermark.setVisibility(View.INVISIBLE);
            if (this.bottomLeftWatermark != null)
                this.bottomLeftWatermark.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Engine error hook: while the retry flag is set each error reopens the same book and counts
     * up; at the third the flag and count reset, so the next error closes the reader and sets the
     * flag again.
     */
    @Override
    public void handleCachedCharStorageException() {
        if (FBReaderApp.isHandleCachedCharStorageException()) {
            FBReaderApp.plusCountCachedCharStorageException();
            openNextBook(bookIdStr);
            if (FBReaderApp.isCountCachedCharStorageException() == 3) {
                FBReaderApp.setHandleCachedCharStorageException(false);
                FBReaderApp.setCountCachedCharStorageException(0);
            }
        } else {
            FBReaderApp.setHandleCachedCharStorageException(true);
            finish();
        }
    }


    /**
     * Can be called from any thread; the spinner change runs on the UI thread.
     */
    @Override
    public void hideLoadingSpinner() {
        GlobalState.logDebug("MebEpubFBReaderActivity hideLoadingSpinner");
        if (chapterProgress != null) {
            runOnUiThread(() -> chapterProgress.setVisibility(View.GONE));
        }

    }


    /**
     * Adds the dash-separated numbers before the first space. Example: "12-34-5 X" gives 51; a
     * string without a space or a dash, or with a non-numeric part, gives 0.
     */
    public int parseVersionNumber(String serialNumber) {
        int versionNumber = 0;

        if (serialNumber != null && serialNumber.contains(" ") && serialNumber.contains("-")) {
            try {
                String[] arraySerial = serialNumber.split(" ")[0].split("-");
                int sum = 0;
                for (int i = 0; i < arraySerial.length; i++) {
                    sum += Integer.parseInt(arraySerial[i]);
                }
                versionNumber = sum;
            } catch (NumberFormatException e) {
            }
        }

        return versionNumber;
    }


    /**
     * Records that the user read this book today, by the app clock; it does nothing when the
     * author is empty.
     */
    public final void recordReadingHistory() {
        // bookAuthor is set in loadBook, which must have run before this.
        if (bookAuthor.isEmpty()) {
            return;
        }

        // The recorded date is the app clock's now. Locale.US keeps the date format independent of
        // the device language.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(Clock.now());
        // When the database cannot be opened, nothing is recorded.
        SQLiteDatabase db = null;
        try {
            db = GlobalState.dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            return;
        }

        try {
            String userName = GlobalState.getCurrentUser().getUserName();
            String readingDate = GlobalState.formatDateLocale(calendar.getTime(), Locale.US);
            GlobalState.logDebug("Store reading history of " + userName + " book id:" + bookId + " reading date: " + readingDate);
            // INSERT OR IGNORE leaves a matching existing row alone instead of failing.
            String historyQuery = "INSERT OR IGNORE INTO reading_history (user_name,book_id,reading_date) values (?,?,?);";
            db.execSQL(historyQuery, new Object[]{userName, bookId, readingDate});
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Returns the bitmap of the image in the given region at its original size
     */
    public final Bitmap getImageBitmap(ZLTextImageRegionSoul target) {
        // No image element gives null.
        ZLTextImageElement element = target.ImageElement;
        if (element == null) {
            return null;
        }

        ZLImageData data = element.ImageData;
        // Only Android image data can give a bitmap; other kinds give null.
        if (data instanceof ZLAndroidImageData) {
            return ((ZLAndroidImageData) data).getBitmap(
                    new ZLPaintContext.Size(zoomImageContainer.getWidth(), zoomImageContainer.getHeight()),
                    ZLPaintContext.ScalingType.OriginalSize);
        }
        return null;
    }


    /**
     * Opens the given book of the current user in the matching viewer and closes this one
     */
    public void openNextBook(String bId) {
        // Reads the book's mybooks row, checks its expiry, picks the main or alternative file and
        // starts the matching viewer, then closes this one.
        boolean isHasNextIssue = false;
        int displayMode = -1;
        int bookNextId = -1;
        // The database is held through DatabaseManager and released in the finally block on every
        // path.
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();

        try {
            if (db != null) {
                String userName = GlobalState.getCurrentUser().getUserName();
                Cursor cursor = db.rawQuery("SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;", new String[]{userName, bId});

                // An unknown book does nothing.
                if (cursor != null && cursor.moveToFirst()) {
                    GlobalState.logDebug("next book book_id = " + cursor.getInt(cursor.getColumnIndex("book_id")) + " bookName = " + cursor.getString(cursor.getColumnIndex("book_name")));

                    bookNextId = cursor.getInt(cursor.getColumnIndex("book_id"));
                    String validThroungDate = cursor.getString(cursor.getColumnIndex("valid_through_date"));
                    String validThroungDateValidation = cursor.getString(cursor.getColumnIndex("valid_through_validation"));

                    // The stored expiry is trusted only when its hash for this user, book and
                    // sample flag matches the stored validation.
                    String hashValidateDate = UserDatabaseHelper.computeHash(userName, bookNextId, validThroungDate, cursor.getInt(cursor.getColumnIndex("is_sample")));

                    // A date whose hash does not match is treated as expired
                    if (!hashValidateDate.equals(validThroungDateValidation)) {
                        validThroungDate = "1970-01-01 00:00:00";
                    }

                    // An expired book shows a fixed message and is not opened.
                    if (bookService.isExpired(validThroungDate)) {
                        showAlertMessage("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e1a\u0e38\u0e41\u0e25\u0e49\u0e27");
                        bookNextId = 0;
                    } else {
                        String fileType = cursor.getString(cursor.getColumnIndex("file_type"));

                        String alterFileType = cursor.getString(cursor.getColumnIndex("alter_file_type"));
                        displayMode = cursor.getInt(cursor.getColumnIndex("is_use_alter"));

                        int iAlerIsAvailable = cursor.getInt(cursor.getColumnIndex("alter_is_available"));
                        boolean isAlertAvailable = (iAlerIsAvailable == 1);

                        boolean isUseAlert = false;
                        // When an alternative exists and no choice is stored (below 0), "mpub"
                        // picks 1 and others 0, and the choice is stored after the query.
                        if (isAlertAvailable && displayMode < 0) {
                            displayMode = "mpub".equals(alterFileType) ? 1 : 0;
                            isUseAlert = true;
                        }

                        // Without an alternative, or when it is not chosen, the main file type is
                        // used.
                        if (!isAlertAvailable || displayMode <= 0) {
                            alterFileType = fileType;
                        }
                        boolean allowCaptureCode = cursor.getInt(cursor.getColumnIndex("allow_capture_code")) != 0;
                        String allowImageCaptureCode = BookAccess.createAllowCaptureCode(GlobalState.getCurrentUser().getSerialNumber(), Integer.toString(bookNextId), allowCaptureCode);

                        Intent intent;

                        // "mpub" files open in the EPUB viewer, all others in the PDF viewer.
                        if (alterFileType.contentEquals("mpub")) {
                            intent = new Intent(getApplicationContext(), ASKEpubViewerActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), ASKPdfViewerActivity.class);
                        }

                        intent.putExtra("bookId", bookNextId);
                        intent.putExtra("hasStruct", cursor.getInt(cursor.getColumnIndex("has_struct")) != 0);
                        intent.putExtra("hasToc", cursor.getInt(cursor.getColumnIndex("toc_ver")) != 0);
                        intent.putExtra("isOpenFromPreviousIssue", previousIssueCount > 0);
                        intent.putExtra("allowCaptureCode", allowImageCaptureCode);
                        intent.putExtra("valid_through_date", hashValidateDate);

                        // This reader closes once the next one has started.
                        startActivity(intent);
                        finish();

                        GlobalState.logDebug("the user isHasNextIssue return true");
                        isHasNextIssue = isUseAlert;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } finally {
            DatabaseManager.getInstance().release();
        }

        // The display mode is saved only when it was chosen automatically above.
        if (bookNextId > 0 && isHasNextIssue) {
            bookService.updateBookInfo(bookNextId, DisplayMode.fromValue(displayMode));
        }
    }


    /**
     * Requests the server's saved position once per activity and only when online; the callbacks
     * move to it or clear the flags.
     */
    public void openUserBook() {
        if (!openBookRequested && checkInternetConnection()) {
            openBookRequested = true;
            GlobalState.logDebug("userOpenBook");
            bookService.downloadBook(numericBookId, (integer, message) -> onPositionLoadFailed(integer, message),
                    (currentPage, total, percentage) -> onPositionLoaded(currentPage, total, percentage));
        }
    }


    /**
     * Animates a page turn in the engine widget at the speed set in the engine's page-turn
     * options.
     */
    public final void startPageTurnAnimation(ZLViewEnums.PageIndex pageIdx, ZLViewEnums.Direction direction) {
        PageTurningOptions opt = this.readerApp.PageTurningOptions;
        this.readerWidget.startAnimatedScrolling(pageIdx, direction, opt.AnimationSpeed.getValue());
    }

    /**
     * Endpoint for saveReadingPosition, built once from the configured API host.
     */
    public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";

    public String cachedValue = null;

    /**
     * Stamped by onPendingBookmark on its first call.
     */
    public long lastTapTime = -1L;

    /**
     * Set in onPause; the next onResume sees it, restores the position once and clears it.
     */
    public boolean isSearchActive = false;

    /**
     * True while a position upload waits for its reply; onPause sends no new upload while it is
     * set.
     */
    public boolean hasOverlay = false;

    /**
     * Values given to onImageScaleBegin, reused by onImageScale for each zoom step.
     */
    public float lastTouchY = 0.0f;

    public float scalePivotY = 0.0f;

    /**
     * Built once by getMovingOutAnimation.
     */
    public AnimationSet fadeOutAnimation;

    /**
     * Built once by getMovingInAnimation.
     */
    public AnimationSet fadeInAnimation;

    public int pageCount = 0;

    public ReaderSettings brightnessController;

    /**
     * True when onCreate ran without a saved state.
     */
    public boolean firstLaunch = false;

    /**
     * Left true only where immersive mode is supported or on e-ink builds.
     */
    public boolean immersiveMode = true;

    /**
     * Set by onResume; when set, the exit result carries the checkIsMyBooksValidAsync message.
     */
    public boolean isReadingState = false;


    private final static String STATE_BRIGHTNESS_LEVEL = "BrightnessLevel";


    /**
     * Sends the current reading position of the book to the server.
     */
    public void saveReadingPosition() {
        // With no current page there is nothing worth sending.
        if (currentPage == 0) {
            // nothing to save yet
            return;
        }

        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }

        // Send errors while building the JSON are only logged; the request is still sent with the
        // fields added before them.
        JSONObject data = new JSONObject();
        String token = GlobalState.getCurrentUser().getToken();

        try {
            data.put("token", token);
            data.put("book_id", bookId2);
            data.put("current_chapter_epub", currentChapter);
            // Reading position is sent as parts-per-10000 of the book: page 50 of 200 gives 50 *
            // 10000 / 200 = 2500. As in onBackPressed, a totalPages of zero (a chapter with no
            // blocks) or -1 (not paginated, as after a chapter picked from the contents) sends 0;
            // currentPage must stay below about 214748 so the product fits in an int.
            data.put("current_position_epub", totalPages > 0 ? currentPage * 10000 / totalPages : 0);
            data.put("app_id", AppConfig.storeCode);
            data.put("app_type_id", AppConfig.appVariant);
            data.put("app_platform", "AND");
            data.put("app_ver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String sentData = data.toString();
        if (token != null) {
            // keep the session token out of the log
            sentData = sentData.replace(JSONObject.quote(token), "\"***\"");
        }
        GlobalState.logDebugTagged("Test JSON", "json send :: " + sentData);

        // The reply handler clears hasOverlay only for a result starting with the request name, so
        // until such a reply onPause sends no further position.
        ApiRequestTask readingPositionTask = new ApiRequestTask("userSetCurrentReadingPage", "MyBook", "userSetCurrentReadingPage", data, new ApiRequestTask.ApiCallback() {
            @Override
            public void onASKAsyncTaskFinishedResponseString(String result, String resultAll) {
                if (GlobalState.getCurrentUser() == null) {
                    GlobalState.refreshUser(MebEpubFBReaderActivity.this);
                }
                if (result.startsWith("userSetCurrentReadingPage")) {
                    hasOverlay = false;
                }
            }

            @Override
            public void onASKAsyncTaskFinishedResponseStream(String result, InputStream stream) {
            }

        }, false);

        // The request runs in the background; hasOverlay is set right after starting it.
        readingPositionTask.execute(apiUrl);
        hasOverlay = true;
    }


    /**
     * A bookmark row tap jumps to it and closes the bookmark dialog.
     */
    @Override
    public void onItemClick(View view, BookmarkAdapterItem item) {
        gotoBookmark(((BookmarkItem) item.getBookmark()).getMebBookmark());
        bookmarkDialog.dismiss();
    }


    /**
     * Turns an engine image URL into one the zoom view can load; other URLs are returned
     * unchanged.
     */
    public final String getImageUrl(ZLTextImageRegionSoul soul) {
        final ZLTextImageElement imageElement = soul.ImageElement;
        if (imageElement == null) {
            return null;
        }

        String urlToGet = imageElement.URL;
        if (urlToGet.startsWith("imagefile://")) {
            final int index = urlToGet.indexOf(0);
            int beginIndex = 12;
            String urlInfo;
            if (index >= 0) {
                urlInfo = urlToGet.substring(beginIndex, index);
            } else {
                urlInfo = urlToGet.substring(beginIndex, urlToGet.length() - 1);
            }
            urlToGet = "file:" + urlInfo;
        }

        return urlToGet;
    }


    /**
     * Saves and applies the theme without recreating the activity.
     */
    public void saveThemeWithoutRestart(ReaderTheme theme) {
        saveTheme(theme, false);
    }


    /**
     * Any pending hide is removed first, so only the newest delay counts.
     */
    public void scheduleMenuHide(int ms) {
        handler.removeCallbacks(hideBarRunnable);
        handler.postDelayed(hideBarRunnable, ms);
    }


    public ZLTextView getFbView() {
        return getTextView();
    }

    public void turnPage(ZLViewEnums.PageIndex pageIndex, ZLViewEnums.Direction direction) {
        startPageTurnAnimation(pageIndex, direction);
    }

    /**
     * Null when no engine exists.
     */
    public FBView getTextView() {
        if (readerApp != null) {
            return readerApp.getTextView();
        }
        return null;
    }


    /**
     * Stores the theme in the cached user and the users table, then either recreates the activity
     * or applies the theme now.
     */
    public void saveTheme(ReaderTheme theme, boolean restart) {
        String query = null;
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }
        GlobalState.getCurrentUser().setColorMode(theme.getStrValue());
        try {
            SQLiteDatabase database = GlobalState.dbHelper.getWritableDatabase();
            if (database != null) {
                try {
                    query = "UPDATE users SET colorMode = ? WHERE user_name = ?;";
                    database.execSQL(query, new Object[]{theme.getStrValue(), GlobalState.getCurrentUser().getUserName()});
                } finally {
                    database.close();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Without a restart the theme is applied in place and the menu hides five seconds later.
        if (restart) {
            recreate();
        } else {
            scheduleMenuHide(5000);
            setThemeMode(theme);
        }
    }


    /**
     * Deletes the file through GlobalState.deleteSecurely when it exists.
     */
    public void deleteFileIfExists(StringBuilder reason, String filePathToDelete) {
        File fileToDelete = new File(filePathToDelete);
        if (fileToDelete.exists()) {
            GlobalState.deleteSecurely(fileToDelete);
        }
    }


    /**
     * Keyboard action of a bookmark title field: Done commits a non-blank, changed title and
     * saves; any other text restores the current title.
     */
    @Override
    public boolean onItemLongClick(View view, int action, BookmarkAdapterItem item) {
        if (action == EditorInfo.IME_ACTION_DONE) {
            String newBookmarkTitle = (String) item.getDisplayLabel().get();
            if (newBookmarkTitle != null && !newBookmarkTitle.trim().isEmpty() && !newBookmarkTitle.equals(item.getLabel().get())) {
                item.getLabel().set(newBookmarkTitle);
                // The new title becomes the collection name too, which saveBookmarks writes out.
                item.getBookmark().setCollectionName(newBookmarkTitle);
                saveBookmarks();
            } else {
                String currentValue = (String) item.getLabel().get();
                if (currentValue != null) {
                    item.getDisplayLabel().set(currentValue);
                }
            }
            // Only Done is handled; other actions return false.
            return true;
        }
        return false;
    }


    /**
     * Slide-in for the bottom bar, built once; the bar's height is read on that first build.
     */
    public AnimationSet getMovingInAnimation() {
        if (fadeInAnimation == null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(300L);

            TranslateAnimation slideUp = new TranslateAnimation(0, 0, buttonGroup.getHeight(), 0);
            slideUp.setDuration(300L);
            slideUp.setFillAfter(true);

            fadeInAnimation = new AnimationSet(true);
            fadeInAnimation.addAnimation(fadeIn);
            fadeInAnimation.addAnimation(slideUp);

            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    GlobalState.logDebug("movingInAnimationSet onAnimationStart");
                    // The bar turns visible at the start, so it is seen while sliding in.
                    buttonGroup.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    GlobalState.logDebug("movingInAnimationSet onAnimationEnd");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        GlobalState.logDebug("movingInAnimationSet ready " + (fadeInAnimation != null));
        return fadeInAnimation;
    }



    /**
     * Handles links of type 3: book-internal file links open a footnote or a chapter, and any
     * other URL goes to an app that can show it.
     */
    public void processExternalLink(String urlString) {
        GlobalState.logTimingTagged("Check", "\t\t\tprocessExternalHyperLink url " + urlString);
        if (urlString.startsWith("file")) {
            // In the anchor form the footnote id is the text after ".dontloadthisfile#" (18
            // characters); an empty id does nothing.
            if (urlString.contains("(ANDROID_ANCHOR_V19)")) {
                if (urlString.contains(".dontloadthisfile#")) {
                    String anchor = urlString.substring(urlString.indexOf(".dontloadthisfile#") + 18);
                    if (!"".equals(anchor)) {
                        showFootnote(anchor);
                    }
                }
            } else {
                // The fragment is not part of the last path segment, so the chapter opens at its
                // top.
                Uri uri = Uri.parse(urlString);
                String uriPath = uri.getLastPathSegment();
                changeChapterFromUrl(uriPath);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                GlobalState.logWarning("No activity to open url: " + urlString);
            }
        }
    }


    /**
     * Slide-out for the bottom bar, starting at 70% opacity and built once.
     */
    public AnimationSet getMovingOutAnimation() {
        if (fadeOutAnimation == null) {
            AlphaAnimation fadeOut = new AlphaAnimation(0.7f, 0.0f);
            fadeOut.setDuration(300L);

            TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, buttonGroup.getHeight());
            slideDown.setDuration(300L);
            slideDown.setFillAfter(true);

            fadeOutAnimation = new AnimationSet(true);

            fadeOutAnimation.addAnimation(fadeOut);
            fadeOutAnimation.addAnimation(slideDown);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    GlobalState.logDebug("movingOutAnimationSet onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    GlobalState.logDebug("movingOutAnimationSet onAnimationEnd");
                    // The bar becomes invisible only after the slide ends.
                    buttonGroup.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        return fadeOutAnimation;
    }


    /**
     * Removes the row at the index, sorts and saves; the index must be valid for the list.
     */
    public void removeBookmark(int position) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        bookmarks.remove(position);
        sortBookmarks();
        saveBookmarks();
    }


    /**
     * Result code 631 leaves the reader; 64207 sets isBookmarked. Results other than 631 are also
     * passed to the sharing manager and to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 631) {
            onBackPressed();
            return;
        } else if (requestCode == 64207) {
            isBookmarked = true;
        }

        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, intent);

        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Insets are known once the window is attached, so the padding is applied here.
        updateLayoutPadding();

        // A brightness chosen earlier is applied to the new window again.
        if (brightnessLevel >= 0) {
            UIUtils.setWindowBrightness(getWindow(), brightnessLevel);
        }
    }


    /**
     * Leaving the reader: the rating prompt comes first for users who have not seen it, then an
     * open image is closed; otherwise the position is saved and returned.
     */
    @Override
    public void onBackPressed() {
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }
        GlobalState.logDebugTagged("Check", "GlobalVariables.getCurrentUserProfile().getHasRateAppShown() " + GlobalState.getCurrentUser().hasRateAppShown());
        if (!GlobalState.getCurrentUser().hasRateAppShown()) {
            checkRateUs();
        } else if (zoomImageContainer.getVisibility() == View.VISIBLE) {
            closeZoomImageFragment();
        } else {
            GlobalState.logDebugTagged("CheckDB", "Exit viewer, currentPage = " + currentPage);
            int position = 0;
            // Example: page 50 of 200 gives 2500; no known page count gives 0.
            if (totalPages > 0) {
                position = currentPage * 10000 / totalPages;
            }

            // Saved to the database before finishing, so the shelf sees it.
            saveCurrentPageToDB();

            Intent result = new Intent();
            result.putExtra("currentPage", position);

            setResult(RESULT_CANCELED, result);


            if (isReadingState) {
                result.putExtra("message", "checkIsMyBooksValidAsync");
            }

            // The keep-screen-on flag set in readIntentExtras is cleared before leaving.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
        }
    }


    /**
     * The e-ink pager buttons move one page forward or back.
     */
    @Override
    public void onClickNextPage(EinkPaginationRecyclerView recycler) {
        recycler.changePage(true);
    }


    @Override
    public void onClickPrevPage(EinkPaginationRecyclerView recycler) {
        recycler.changePage(false);
    }


    /**
     * Sets the window up, then runs readIntentExtras, setupViews, restoreSavedState,
     * applySettingsToViews and loadBook in that order; each needs the fields the one before it
     * filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // firstLaunch is true only for a fresh start.
        firstLaunch = savedInstanceState == null;

        // Without a user even after a reload the reader closes at once.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.logDebug("GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);

            if (GlobalState.getCurrentUser() == null) {
                Intent result = new Intent();

                if (isReadingState) {
                    result.putExtra("message", "checkIsMyBooksValidAsync");
                }

                setResult(RESULT_OK, result);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();
                return;
            }
        }
        final Window window = getWindow();

        // The window is fullscreen on every build.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (immersiveMode) {
            // With immersive support the window draws under the system bars, and popups move up by
            // the navigation bar height.
            if (UIUtils.supportsImmersive()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(UIUtils.getColor(com.belroto.meb.R.color.app_color_base_window_bg_dark));
                dialogYOffset = UIUtils.getNavigationBarHeight(this);
            } else {
                immersiveMode = AppConfig.isEink;
            }

            // From API 28 the page may extend into a short-edge display cutout.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && !AppConfig.isEink) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            // E-ink builds also offset popups and use light, fullscreen system bars.
            if (AppConfig.isEink) {
                dialogYOffset = UIUtils.getNavigationBarHeight(this);
                final int sdkVersion = android.os.Build.VERSION.SDK_INT;
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
        readIntentExtras();
        setupViews();

        restoreSavedState(savedInstanceState);

        // Screen name made from the book id and title.
        AnalyticsTracker.trackScreen(this, "EPUBReader_" + bookId + "_" + bookTitle);
        applySettingsToViews();

        // Watermark bitmaps exist only on non e-ink builds.
        if (!AppConfig.isEink) {
            updateVersionImages();
        }

        loadBook();
        // A fresh start hides the menus and schedules the auto-hide after 3 s; a recreation
        // restores the brightness and padding.
        if (savedInstanceState == null) {
            if (AppConfig.isEink) {
                setEinkMenuVisible(false);
            } else {
                setSliderVisibleOnUiThread(false);
            }
            scheduleMenuHide(3000);
        } else {
            brightnessLevel = savedInstanceState.getInt(STATE_BRIGHTNESS_LEVEL, -1);
            updateLayoutPadding();
        }
        updateThemeButtonIcon(readerTheme);
    }


    /**
     * The engine outlives this activity, so its listener is removed here.
     */
    @Override
    public void onDestroy() {
        if (readerApp != null) {
            readerApp.removeListener(this);
        }

        // The security session is marked active and a garbage collection is asked for before the
        // activity ends.
        SecurityManager.instance().settings().setSessionActive(true);
        System.gc();

        super.onDestroy();
    }


    /**
     * Engine callbacks can come from other threads, so the link is handled on the UI thread.
     */
    @Override
    public void onHyperLinkPressed(final ZLTextHyperlink hyperlink) {
        runOnUiThread(() -> {
            onHyperlinkPressed(hyperlink);
        });
    }


    /**
     * A tapped image opens in the zoom view from its bitmap and URL.
     */
    @Override
    public void onImagePressed(ZLTextImageRegionSoul soul) {
        String currentImage = getImageUrl(soul);
        Bitmap currentBitmap = getImageBitmap(soul);
        Drawable drawable = new BitmapDrawable(getResources(), currentBitmap);
        showImage(drawable, currentImage);
    }


    /**
     * Only enlargement is passed on, using the points saved at the start of the pinch instead of
     * the new focus.
     */
    @Override
    public void onImageScale(float scale, float x, float y) {
        if (scale > 1.0f) {
            zoomImageFragment.setScale(scale, lastTouchY, scalePivotY);
        }
    }


    /**
     * Opens the zoom view exactly over the pinched image: the matrix scales the full-size bitmap
     * down to its width on the page and moves it to the page rectangle.
     */
    @Override
    public void onImageScaleBegin(ZLAndroidImageData imageData, Rect rect, float touchY, float y) {
        lastTouchY = touchY;
        scalePivotY = y;
        final Bitmap bitmap = imageData.getBitmap(
                new ZLPaintContext.Size(zoomImageContainer.getWidth(), zoomImageContainer.getHeight()),
                ZLPaintContext.ScalingType.OriginalSize);
        // Example: a rectangle 300 px wide over a 600 px bitmap gives 0.5.
        float scale = (float) (rect.right - rect.left) / bitmap.getWidth();
        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.left, rect.top);
        showImageDialog(new BitmapDrawable(getResources(), bitmap), "", matrix);
    }


    /**
     * Hardware keys: on tablets the volume keys turn pages; the page keys follow the hand setting;
     * Menu toggles the menu; e-ink builds focus the widget on Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (readerApp != null) {
            switch (keyCode) {
                // On tablets volume down goes back one page; elsewhere it falls to the next case,
                // which also checks for a tablet and then leaves.
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (isTabletLayout()) {
                        this.turnPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                        if (AppConfig.isEink) this.refreshPage();
                        return true;
                    }
                    // falls through to the volume-up handling
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (isTabletLayout()) {
                        this.turnPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                        if (AppConfig.isEink) this.refreshPage();
                        return true;
                    }
                    break;
                // Page down goes forward for the right hand and back for the left; page up the
                // reverse.
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (handMode == 1) {
                        this.turnPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                    } else {
                        this.turnPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                    }
                    if (AppConfig.isEink) this.refreshPage();
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (handMode == 1) {
                        this.turnPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                    } else {
                        this.turnPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                    }
                    if (AppConfig.isEink) this.refreshPage();
                    break;
            }
        }
        // These keys are handled even without an engine.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleMenuButton();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (AppConfig.isEink) {
                    readerWidget.requestFocus();
                }
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    /**
     * The engine has finished opening a chapter, so the page number is refreshed.
     */
    @Override
    public void onOpenBookCompleted(int errCode) {
        GlobalState.logDebugTagged("MebEpubFBReaderActivity", "onOpenBookCompleted " + errCode);
        updatePageNumber();
    }


    /**
     * Saves the position when the reader goes to the background and marks it for restoring on
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        // The upload runs only with sync on and no earlier upload still waiting.
        if (bookOpened && !hasOverlay) {
            saveReadingPosition();
        }

        saveCurrentPageToDB();

        // Tells onResume to restore the position.
        isSearchActive = true;
        configManager.updateTimeStampAndDifference(null);
    }


    /**
     * Keeps a bookmark to restore on resume when lastTapTime minus now is under 500 ms, and clears
     * it otherwise; lastTapTime is stamped on the first call only.
     */
    @Override
    public void onPendingBookmark(MebBookmark bookmark) {
        if (lastTapTime < 0) {
            lastTapTime = Clock.now().getTime();
        }

        long delta = lastTapTime - Clock.now().getTime();
        if (TimeUnit.MILLISECONDS.toMillis(delta) < 500) {
            pendingPosition = bookmark;
        } else {
            pendingPosition = null;
        }
    }


    /**
     * Back in front: a missing user closes the reader; otherwise a pending position is restored or
     * the page redrawn.
     */
    @Override
    public void onResume() {
        // isReadingState adds the checkIsMyBooksValidAsync message to later exit results.
        isReadingState = true;
        isPaused = false;

        if (GlobalState.getCurrentUser() == null) {
            GlobalState.logDebugTagged("EpubReaderActivity", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);

            if (GlobalState.getCurrentUser() == null) {
                Intent result = new Intent();

                if (isReadingState) {
                    result.putExtra("message", "checkIsMyBooksValidAsync");
                }

                setResult(RESULT_OK, result);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();
                return;
            }
        }

        // Only after a pause with sync on is the position restored.
        if (bookOpened && isSearchActive) {
            restorePosition();
        } else {
            refreshDisplay();
        }
        GlobalState.logDebugTagged("Check", "onResume");
        super.onResume();
    }


    /**
     * The brightness is kept so onCreate and restoreSavedState apply it again after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_BRIGHTNESS_LEVEL, brightnessLevel);
    }


    @Override
    public void onStop() {
        super.onStop();
        // The security session is marked inactive when the reader stops.
        SecurityManager.instance().settings().setSessionActive(false);

        GlobalState.logDebugTagged("checkpasscode", "passcode type = " + (SecurityManager.instance().settings().isPasscodeSet() ? 1 : 0) + " isPasscodeSet = " + SecurityManager.instance().settings().isPasscodeSet());
        // The passcode screen opens only when a passcode exists and the flag was set by a
        // returning activity result.
        if (SecurityManager.instance().settings().isPasscodeSet() && isBookmarked) {
            PasscodeLauncher passcodeLauncher = new PasscodeLauncher(getApplication());
            passcodeLauncher.launch();
            isBookmarked = false;
        }
    }


    /**
     * Size buttons: each id picks a size, which is applied, redrawn and saved; an unknown id
     * changes nothing.
     */
    public void onToggleTextSize(View view) {
        // A size tap restarts the five-second menu auto-hide.
        scheduleMenuHide(5000);
        String query;
        FontSize newSize;
        switch (view.getId()) {
            case com.belroto.meb.R.id.buttonM:
                newSize = FontSize.FONT_SIZE_M;
                break;
            case com.belroto.meb.R.id.buttonS:
                newSize = FontSize.FONT_SIZE_S;
                break;
            case com.belroto.meb.R.id.buttonSS:
                newSize = FontSize.FONT_SIZE_SS;
                break;
            case com.belroto.meb.R.id.buttonSSS:
                newSize = FontSize.FONT_SIZE_SSS;
                break;
            case com.belroto.meb.R.id.buttonL:
                newSize = FontSize.FONT_SIZE_L;
                break;
            case com.belroto.meb.R.id.buttonXL:
                newSize = FontSize.FONT_SIZE_XL;
                break;
            case com.belroto.meb.R.id.buttonXXL:
                newSize = FontSize.FONT_SIZE_XXL;
                break;
            case com.belroto.meb.R.id.button3XL:
                newSize = FontSize.FONT_SIZE_3XL;
                break;
            case com.belroto.meb.R.id.button4XL:
                newSize = FontSize.FONT_SIZE_4XL;
                break;
            default:
                return;
        }
        applyFontSize(newSize);

        readerApp.onBookUpdated(readerApp.getCurrentBook());

        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }
        try {
            SQLiteDatabase database = GlobalState.dbHelper.getWritableDatabase();
            try {
                query = "UPDATE users SET fontSize = ? WHERE user_name = ?;";
                // The size is stored by its id, as saveFontSize stores it and loadUserSettings reads
                // it.
                database.execSQL(query, new Object[]{String.valueOf(newSize.getId()), GlobalState.getCurrentUser().getUserName()});
            } finally {
                database.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Dark reader themes force the dark base theme; others follow the app's appearance setting.
     */
    public final ThemeMode getBaseTheme() {
        return (readerTheme != null && readerTheme.getBaseTheme() == ThemeMode.Dark) ? ThemeMode.Dark : ServiceLocator.getPreferences().getAppearance().getThemeMode();
    }

    /**
     * Rows of the current page in the e-ink bookmark list.
     */
    public ArrayList<BookmarkAdapterItem> bookmarkItems;

    public ImageButton backButton;

    public ImageButton prevPageButton;

    /**
     * Adapter of bookmarkListView, rebuilt by removeEinkBookmark.
     */
    public BookmarkAdapter bookmarkAdapter;

    public ListView bookmarkListView;

    public String bookPath;

    public String deviceCode;

    public String userCode;



    /**
     * pageRecyclerView is the same list as recyclerView, assigned in setupViews.
     */
    public RecyclerView pageRecyclerView;

    /**
     * Same adapter as epubAdapter; gotoChapter gives it the chapter's blocks.
     */
    public ReaderSettings pageAdapter;

    /**
     * Slide-in of the top bar, built once by getShowAnimation.
     */
    public AnimationSet hideAnimation;

    /**
     * Slide-out of the top bar, built once by getHideAnimation.
     */
    public AnimationSet hideAnimation2;

    public int previousPage = 0;

    public Alignment currentAlignment = Alignment.ORIGINAL;

    /**
     * Page of the e-ink bookmark list shown, counted from 1.
     */
    public int currentBookmarkPage = 1;

    /**
     * removeEinkBookmark uses it as the number of bookmark pages.
     */
    public int lineSpacing = 1;

    /**
     * Bookmarks shown on one page of the e-ink list.
     */
    public int bookmarksPerPage = 1;

    /**
     * Counts e-ink refreshes up to refreshInterval.
     */
    public int refreshCounter = 0;

    public boolean checkMyBooksOnExit = false;

    /**
     * Cache of decrypted chapters by spine index; it is a concurrent map, so evictDistantBooks can
     * remove keys while walking them.
     */
    public final ConcurrentHashMap<Integer, Book> bookCache = new ConcurrentHashMap<>();

    /**
     * Blocks of the chapter shown, refilled by gotoChapter.
     */
    public ArrayList<HtmlBlockModel> htmlBlocks = new ArrayList<>();


    /**
     * updatePageNumber does nothing while this is false.
     */
    public boolean pageNumberReady = false;

    /**
     * Set when a bookmark jump scrolls the list in the same chapter.
     */
    public boolean bookmarkJumpPending = false;

    /**
     * True shows chapters as HTML blocks in the list; false uses the engine.
     */
    public boolean isHtmlMode = true;

    public boolean chapterChanged = true;

    /**
     * When set, gotoChapter scrolls the blocks to the chapter's end.
     */
    public boolean openAtChapterEnd = false;

    /**
     * Time the activity was created; saveCurrentPageToDB compares against it.
     */
    public Date openTime = Clock.now();

    /**
     * With HTML mode, keeps saveCurrentPageToDB from saving early in the session.
     */
    public boolean skipEarlySave = false;


    /**
     * Removes a bookmark from the paged e-ink list: the row's index on its page gives the list
     * index, then the page count and the shown page are corrected.
     */
    public void removeEinkBookmark(int position) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        // Example: page 2, five per page, row 1 removes list index 6.
        bookmarks.remove((currentBookmarkPage - 1) * bookmarksPerPage + position);
        sortBookmarks();
        saveBookmarks();
        bookmarkItems.clear();
        int size = bookmarks.size();
        int noOfPages = lineSpacing;
        // When the rest fits into one page fewer, the count drops, the view steps back from a
        // vanished last page, and the arrows at either end are hidden.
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
        // The rows of the current page are collected again.
        for (int i = currentBookmarkPage * bookmarksPerPage - bookmarksPerPage; i < currentBookmarkPage * bookmarksPerPage; i++) {
            if (i < bookmarks.size()) {
                bookmarkItems.add(bookmarks.get(i));
            }
        }
        // The page count is rounded up: 11 bookmarks at five per page give 3 pages; none gives 1.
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



    /**
     * Called when a page changes: a visible menu is hidden.
     */
    @Override
    public void pageChangeHideButtonGroup() {
        if (buttonGroup.getVisibility() == View.VISIBLE) {
            toggleToolbar();
        }
    }


    /**
     * The engine reached a chapter edge: previous opens the prior chapter at its last page; next
     * opens the following one or, after the last, the end-of-book dialog.
     */
    @Override
    public void prepareChangeChapter(ZLViewEnums.PageIndex index) {
        GlobalState.logDebug("MebEpubFBReaderActivity prepareChangeChapter " + index);
        // At the first chapter only a fixed message is shown.
        if (index == ZLViewEnums.PageIndex.previous) {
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


    /**
     * Flattens the contents into a list: each top-level entry followed by its direct children;
     * deeper levels are not included.
     */
    public ArrayList<ItemModel> getAllTocItems() {
        final ArrayList<ItemModel> toc = new ArrayList<>();

        // The TOC is parsed here when loadBook did not do so.
        if (tocEntries == null && navigation.tocItem != null)
            tocEntries = ItemModel.parse(bookBaseName + "/" + bookPath + navigation.tocItem.getHref());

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
     * Drops every cached chapter except the current one and its neighbours.
     */
    public final void evictDistantBooks() {
        for (Integer key : bookCache.keySet()) {
            evictCachedBook(key);
        }
    }


    /**
     * Options for cleaning chapter HTML for the engine: the exact API 17 and API 17 or later are
     * flagged.
     */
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


    /**
     * E-ink refresh pacing: at most one refresh per 500 ms; every refreshInterval-th one also
     * posts EinkUtilKt.openWifiSettings after 1 s. An interval of 0 does nothing.
     */
    @Override
    public void refreshPage() {
        if (AppConfig.isEinkCompat && canRefresh) {
            if (refreshInterval == 0) {
                return;
            }
            refreshCounter++;
            if (refreshCounter == refreshInterval) {
                handler.postDelayed(() -> EinkUtilKt.openWifiSettings(), 1000);
                refreshCounter = 0;
            }
            canRefresh = false;
            handler.postDelayed(() -> enableRefresh(), 500);
        }
    }


    /**
     * Deletes a row from the e-ink bookmark dialog by its object, saves, and updates the pager
     * with a diff.
     */
    @Override
    public void onItemMenuClick(View view, BookmarkAdapterItem bookmarkItem) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        bookmarks.remove(bookmarkItem);
        sortBookmarks();
        saveBookmarks();
        bookmarkRecycler.getBaseAdapter().updateItemWithDiffCallback(bookmarks, false);
    }


    /**
     * Top-bar slide-in from one bar height above, built once; the bar turns visible when it
     * starts.
     */
    public AnimationSet getShowAnimation() {
        if (hideAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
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
        // Example: with chapter 5 shown, keys 4, 5 and 6 stay and every other key is removed.
        if ((i < currentChapter - 1) || (i > currentChapter + 1)) {
            bookCache.remove(i);
            return true;
        }
        return false;
    }


    /**
     * Opens the font list, built on first use, with the current font selected.
     */
    public void showFontFamilyDialog(View anchor) {
        GlobalState.logDebug("showFontFamilyDialog");
        if (fontDialog == null) {
            setupFontDialog();
        }
        fontDialog.setSelectedItem(defaultFont);
        fontDialog.showAtOffset(anchor, -anchorRect.left, -dialogYOffset);
    }


    /**
     * Opens the size list, built on first use, with the current size selected.
     */
    public void showFontSizeDialog(View anchor) {
        GlobalState.logDebug("showFontSizeDialog");
        if (fontSizeDialog == null) {
            setupFontSizeDialog();
        }
        fontSizeDialog.setSelectedItem(currentFontSize);
        fontSizeDialog.showAtOffset(anchor, -anchorRect.left, -dialogYOffset);
    }


    /**
     * Can be called from any thread; the spinner change runs on the UI thread.
     */
    @Override
    public void showLoadingSpinner() {
        GlobalState.logDebug("MebEpubFBReaderActivity showLoadingSpinner");
        if (chapterProgress != null) {
            runOnUiThread(() -> chapterProgress.setVisibility(View.VISIBLE));
        }
    }


    /**
     * Top-bar slide-out upward by its height, built once; the bar becomes invisible at the end.
     */
    public AnimationSet getHideAnimation() {
        if (hideAnimation2 == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.0f);
            alphaAnimation.setDuration(300);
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


    /**
     * Saves the chapter and progress in ten-thousandths to mybooks through bookService. Nothing is
     * saved without a page count or during the early-save window.
     */
    public void saveCurrentPageToDB() {
        // The save is skipped in HTML mode while Clock.isLongerThan does not yet report 30 since
        // openTime and skipEarlySave is set.
        boolean skipSave = isHtmlMode
                && !Clock.isLongerThan(Clock.now().getTime() - openTime.getTime(), 30)
                && skipEarlySave;
        if (totalPages > 0 && !skipSave) {
            // A missing user or database closes the reader with a result instead of saving.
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
            // HTML mode stores no text position; the engine stores its start cursor, or "" when
            // there is none.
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
            // Example: page 50 of 200 saves 2500.
            bookService.saveReadingPosition(bookId, currentPage * 10000 / totalPages, currentChapter, position,
                    calendar.getTime());
        }
        else {
            GlobalState.logWarning("saveCurrentPageToDB totalPage <= 0 skip db!!");
        }
    }


    /**
     * Hides the menu when it is shown, shows it otherwise.
     */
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


    /**
     * Moves the engine to an anchor; without an engine nothing happens.
     */
    public void gotoAnchor(String anchor) {
        FBReaderApp app = this.readerApp;
        if (app == null) {
            return;
        }
        app.gotoAnchor(anchor);
    }


    /**
     * Stores the font's name; loadUserSettings reads it back with ReaderFont.fromName.
     */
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
                writableDatabase.close();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updatePageNumber() {
        // No update until the page number is ready; the update runs on the UI thread.
        if (!pageNumberReady) {
            return;
        }
        runOnUiThread(() -> updatePageInfo());
    }


    /**
     * Jumps to a bookmark: another chapter is loaded with the bookmark; in the same chapter HTML
     * mode scrolls the list, and the engine uses a text position or a page number.
     */
    public void gotoBookmark(MebBookmark bookmark) {
        if (currentChapter != bookmark.getChapterIndex()) {
            gotoChapter(bookmark.getChapterIndex(), bookmark);
            chapterChanged = true;
        }
        else if (isHtmlMode) {
            bookmarkJumpPending = true;
            // A count of 0 is taken as 1 so the division below cannot fail.
            if (totalPages == 0) {
                totalPages = 1;
            }
            int page = bookmark.getPage(totalPages);
            // Example: page 50 of 200 sets the seek bar to 25.
            int progress = page * 100 / totalPages;
            pageSeekBar.setProgress(progress);
            ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).scrollToPositionWithOffset(page, 0);
        }
        else if (bookmark.hasPosition()) {
            // A text position goes straight to the engine.
            readerApp.gotoBookMark(bookmark, true);
        }
        else if (currentPage != bookmark.getPage(totalPages)) {
            GlobalState.logTag("Check", "jump to bookmark current chapter page: " + currentPage);
            // Without one, the engine turns to the bookmark's page only when it differs from the
            // current page.
            gotoPage(bookmark.getPage(totalPages));
        }
    }


    /**
     * Stores the current size by its id, the form loadUserSettings reads.
     */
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


    /**
     * Opens a spine chapter: it is taken from the cache or decrypted and cached, then shown as
     * HTML blocks or handed to the engine, and finally labels and saves are updated.
     */
    public final void gotoChapter(int chapterIndex, MebBookmark bookmark) {
        // A bookmark still pending from an earlier open is dropped.
        pendingBookmark = null;
        this.currentChapter = chapterIndex;
        // Eviction uses the new index, so the new chapter's neighbours stay cached.
        evictDistantBooks();
        Book book = bookCache.get(this.currentChapter);
        // A book without spine items cannot be shown; the reader reports it and closes.
        if (this.navigation.spineItems.size() <= 0) {
            DeviceLog.logException("Epub Reader TOC Error BookId " + this.bookId, new Throwable("TOC Size < 0"));
            handleTocError();
            return;
        }
        String chapterPath;
        // An index past the spine falls back to chapter 0.
        try {
            chapterPath = this.navigation.spineItems.get(this.currentChapter).getHref();
        }
        catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            this.currentChapter = 0;
            chapterPath = this.navigation.spineItems.get(0).getHref();
        }
        String fullPath = bookBaseName + "/" + bookPath + chapterPath;
        // "%20" in a spine href stands for a space in the unpacked file name.
        if (fullPath.contains("%20")) {
            fullPath = fullPath.replaceAll("%20", " ");
        }
        if (book == null) {
            GlobalState.logTag("Check", "gotoChapter create new book nextBook");
            GlobalState.logTag("CheckDB", "previousPage = " + previousPage + ", currentRefIndex = " + this.currentChapter);
            // The decryptor gets the file name without folder and extension, for example "ch03"
            // from "text/ch03.xhtml".
            String fileName = chapterPath.substring(chapterPath.lastIndexOf('/') + 1, chapterPath.lastIndexOf('.'));
            String content = epubJni.loadContent(fullPath, fileName, bookTitle, userCode, deviceCode, downloadDate,
                    lastOpenDate, buyDate, chapterOffset);
            // Only engine mode cleans the HTML.
            if (!isHtmlMode) {
                content = HtmlCleaner.clean(content, createEinkOptions());
            }
            // writeLog writes only in debug builds.
            writeLog(new StringBuilder(content), AppConfig.externalDir + "/meb/log.txt");
            GlobalState.logTag("CheckMebEpubFBReaderActivity", "onCreate SerializerUtil deserializeBook");
            String bookData = isHtmlMode ? BookDecoder.prepareHtml(content, fullPath) : content;
            book = new Book(fullPath, bookTitle, "utf-8", bookData);
            bookCache.put(this.currentChapter, book);
        }
        // The Book is told which chapter it is, also when it came from the cache.
        book.setChapterIndex(chapterIndex);
        GlobalState.logTag("CheckMebEpubFBReaderActivity", "onCreate myFBReaderApp.openBook");
        if (isHtmlMode) {
            GlobalState.logDebug("Start Convert");
            // The OPF's style sheets are resolved against the book folder and given to the HTML
            // parser.
            ArrayList styleSheets = new ArrayList<>();
            SpineTocParser navigation = this.navigation;
            if (navigation != null) {
                ArrayList<ManifestItem> resources = navigation.cssItems;
                if (resources != null) {
                    for (ManifestItem item : resources) {
                        styleSheets.add(PathUtils.resolve(item.getHref(), bookBaseName + "/" + bookPath));
                    }
                }
            }
            HtmlModel htmlModel = HtmlContentParser.parse(book.getRawData(), styleSheets);
            htmlBlocks.clear();
            htmlBlocks.addAll(htmlModel.getHtmlBlockModel());
            GlobalState.logDebug("End Convert");
            // The adapter gets the new blocks and the footnote map together.
            this.pageAdapter.updateData(htmlBlocks, htmlModel.getFootnoteMap());
            currentPage = 1;
            // In HTML mode a page is one block, so the block count is the page count.
            totalPages = htmlBlocks.size();
            // Opening at the end scrolls to the last row; otherwise to the first row after the
            // header rows.
            if (openAtChapterEnd) {
                pageRecyclerView.getLayoutManager().scrollToPosition(this.pageAdapter.getItemCount() - 1);
            }
            else {
                ((LinearLayoutManager) pageRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(this.pageAdapter.getHeaderCount(), 0);
            }
            // The bookmark scroll waits 300 ms so the list has laid out the new rows.
            this.handler.postDelayed(() -> scrollToBookmark(bookmark), 300L);
        }
        else {
            currentPage = 0;
            // The engine paginates on its own, so the count is unknown until it reports back.
            totalPages = -1;
            readerApp.openBook(book, bookmark, null, appNotifier);
        }
        // Runs on every path that reaches here, whichever mode was used.
        onChapterChanged();
    }


    /**
     * Changes the paragraph alignment; the same value does nothing. Engine mode redraws with it,
     * and the code is saved for the user.
     */
    public void setAlignment(Alignment alignment) {
        if (currentAlignment == alignment) {
            return;
        }
        currentAlignment = alignment;
        if (!isHtmlMode) {
            config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(alignment.getCode()));
            FBReaderApp app = this.readerApp;
            app.onBookUpdated(app.getCurrentBook());
        }
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.loadCurrentUser(this);
        }
        try {
            SQLiteDatabase writableDatabase = GlobalState.dbHelper.getWritableDatabase();
            try {
                // The code is an int, so it is written into the statement text.
                writableDatabase.execSQL("UPDATE users SET epubAlignment = " + currentAlignment.getCode()
                        + " WHERE user_name = ?;", new Object[]{GlobalState.getCurrentUser().getUserName()});
                GlobalState.getCurrentUser().setEpubAlignment(currentAlignment.getCode());
            }
            finally {
                writableDatabase.close();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Page numbers go to the engine as they are.
     */
    public void gotoPage(int page) {
        GlobalState.logDebug("MebEpubFBReaderActivity gotoPage " + page);
        readerApp.gotoPage(page);
    }

    public Button einkAlignButton;

    public FrameLayout viewContainer;

    public ImageView currentPageImage;

    public TextView pageCountLabel;

    public ImageView nextPageImage;

    public ImageView topWatermarkView;

    public View topLeftWatermarkView;

    public View topRightWatermarkView;

    public View bottomRightWatermarkView;

    public RelativeLayout gotoDrawerHintLayout;

    public TextView gotoDrawerHintText;

    public ImageView gotoDrawerCloseButton;

    public ImageView arrowNaviImage;


    public int savedPosition;

    public TextView statusTextView;

    public TextView pageDividerView;

    public TextView fontLabel;

    public TextView textSizeLabel;

    public RecyclerView recyclerView;

    public ReaderSettings epubAdapter;

    public ImageButton tocButton;

    public Button reviewButton;

    public AnimationSet showAnimationSet;

    public Button shareButton;

    public AnimationSet hideAnimationSet;

    public Button lockOrientationButton;

    public Button einkBrightnessButton;

    public View contentRoot;

    public String pendingText = null;

    public boolean menuShown = false;

    /**
     * Alignment whose text is shown on the e-ink align button.
     */
    public Alignment einkAlignment = Alignment.ORIGINAL;

    /**
     * True shows chapters in the RecyclerView and hides the engine widget.
     */
    public boolean useRecyclerView = true;

    public boolean fullscreen = false;

    public boolean hintEnabled = true;

    /**
     * True while a pinch has opened an image; flings are consumed while it is set.
     */
    public boolean scaling = false;

    public boolean rotationLocked = false;

    public boolean turningBack = false;

    /**
     * Its top is taken off the image's y position when a pinch opens the zoom view.
     */
    public Rect pageBounds = new Rect(0, 0, 0, 0);

    public boolean firstLayout = true;



    /**
     * Creates the reader views, adapts the layout for phone and tablet, and wires
     * the scroll, fling and pinch-zoom image handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void createReaderViews(Bundle savedInstanceState) {
        // The theme is set before any view is inflated, so the views take its style.
        setTheme(getBaseTheme().getActivityThemeResId());
        backButtonModel.getShowBackButton().set(true);
        backButtonModel.getShowOptionMenuButton().set(true);

        // Tablets inflate their own layout; both bindings get the same toolbar model and listener.
        if (GlobalState.isTablet(this)) {
            TabletReaderBinding binding = (TabletReaderBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.mebfbreaderlayouttablet, null, false);
            binding.setBackButtonModel(backButtonModel);
            binding.setBookmarkListener(bookmarkListener);
            contentRoot = binding.getRoot();
        } else {
            BaseReaderBinding binding = (BaseReaderBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.mebfbreaderlayout, null, false);
            binding.setBackButtonModel(backButtonModel);
            binding.setBookmarkListener(bookmarkListener);
            contentRoot = binding.getRoot();
        }
        // The base layout holds view_container and the zoom frame; the inflated reader root is
        // placed into it further down.
        setContentView(R.layout.base_reader_layout);
        // Without a user even after a reload the reader closes at once.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.logDebugTagged("Check", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
            if (GlobalState.getCurrentUser() == null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Intent resultIntent = new Intent();
                if (checkMyBooksValid) resultIntent.putExtra("message", "checkIsMyBooksValidAsync");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return;
            }
        }
        readerWidget = contentRoot.findViewById(R.id.main_view);
        recyclerView = contentRoot.findViewById(R.id.fbReaderRecyclerView);

        // The book content is shown in a RecyclerView instead of the FBReader widget
        if (useRecyclerView) {
            // A tap on a block toggles the menu through onReaderAreaClick.
            View.OnClickListener listener = view -> onReaderAreaClick(view);

            // A pinch on an image opens it in the zoom view
            ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
                // Each pinch step goes to onImageScale, which ignores shrinking.
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    GlobalState.logDebugTagged("EpubFBReader", "onScale = " + detector.getScaleFactor());
                    onImageScale(detector.getScaleFactor(), detector.getFocusX(),
                            detector.getFocusY());
                    return false;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    setScaleFocusX(MebEpubFBReaderActivity.this, detector.getFocusX());
                    setScaleFocusY(MebEpubFBReaderActivity.this, detector.getFocusY());

                    // Finds the block under the pinch centre; getItem takes the index one below
                    // the row's layout position.
                    View v = getPageRecyclerView(MebEpubFBReaderActivity.this).findChildViewUnder(getScaleFocusX(MebEpubFBReaderActivity.this), getScaleFocusY(MebEpubFBReaderActivity.this));
                    if (v != null) {
                        int pos = getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager().getPosition(v) - 1;

                        // The block's right and left edges are moved in by the content padding.
                        float margin = getResources().getDimension(R.dimen.epub_span_content_padding_right);
                        float left = v.getLeft() + margin;
                        float right = v.getRight() - margin;
                        float top = v.getTop();
                        float bottom = v.getBottom();

                        GlobalState.logDebugTagged("EpubFBReader", "onScaleBegin pos = " + pos + " focus " + getScaleFocusX(MebEpubFBReaderActivity.this) + "," + getScaleFocusY(MebEpubFBReaderActivity.this));
                        HtmlBlockModel m = getEpubAdapter(MebEpubFBReaderActivity.this).getItem(pos);
                        if (m != null) {
                            // find the first image of the block
                            String imagePath = null;
                            String widthAttr = null;
                            // Only the first image of the block is used.
                            for (final HtmlBlockContentModel model : m.getModels()) {
                                if ("img".equals(model.getTag())) {
                                    Attributes attributes = model.getAttributes();
                                    imagePath = attributes.getValue("src");
                                    widthAttr = extractImageWidth(attributes);
                                    break;
                                }
                            }

                            // With no image the pinch is declined, so no zoom starts.
                            if (imagePath != null) {
                                setImageScaling(MebEpubFBReaderActivity.this, true);

                                final String customWidth = widthAttr;
                                // The image is loaded asynchronously; the zoom view opens when it
                                // arrives.
                                ImageLoader.with(GlobalState.getAppContext()).load(imagePath).loadDrawable(new ImageCallback<Drawable>() {
                                    @Override
                                    public void onSuccess(Drawable image, String imagePath) {
                                        Matrix matrix = new Matrix();
                                        int imgWidth = image.getIntrinsicWidth();
                                        int imgHeight = image.getIntrinsicHeight();
                                        float maxWidth = right - left;
                                        float maxHeight = bottom - top;

                                        // A "px" width is taken as dp, a "%" width as a share of
                                        // the block width; unparsable values keep the block width.
                                        if (customWidth != null) {
                                            if (customWidth.contains("px")) {
                                                String strippedWidth = customWidth.replace("px", "");
                                                try {
                                                    int value = Integer.parseInt(strippedWidth);
                                                    maxWidth = GlobalState.dpToPx(value, MebEpubFBReaderActivity.this);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (customWidth.contains("%")) {
                                                String strippedWidth = customWidth.replace("%", "");
                                                try {
                                                    int value = Integer.parseInt(strippedWidth);
                                                    maxWidth *= value / 100f;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // fit the image into the block and center it
                                        float scale = maxWidth / imgWidth;
                                        // The image is fitted to the width and made smaller when
                                        // it would be too tall. Example: block 300 by 400, image
                                        // 600 by 400: scale 0.5, height 200.
                                        if ((scale * imgHeight) > maxHeight) {
                                            scale = maxHeight / imgHeight;
                                        }

                                        // It is centred in the block; for the example x stays at
                                        // left and y is top + 100, minus the page bounds' top.
                                        float y = (top + (bottom - top - scale * imgHeight) / 2) - getPageBounds(MebEpubFBReaderActivity.this).top;
                                        float x = (left + (right - left - scale * imgWidth) / 2);
                                        matrix.postScale(scale, scale);
                                        matrix.postTranslate(x, y);

                                        showZoomImageWithMatrix(MebEpubFBReaderActivity.this, null, imagePath, matrix);
                                    }

                                    @Override
                                    public boolean isSafeToAssignImage() {
                                        return true;
                                    }

                                    @Override
                                    public void onFailure(Exception e, String imagePath) {

                                    }
                                });
                            } else {
                                return false;
                            }
                            // True lets the gesture continue.
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    GlobalState.logDebugTagged("EpubFBReader", "onScaleEnd");
                    setImageScaling(MebEpubFBReaderActivity.this, false);
                }

                // reads the image width from the width attribute or the inline style
                public final String extractImageWidth(Attributes attributes) {
                    // The width attribute comes first; otherwise a width entry of the inline
                    // style.
                    String widthAttr = attributes.getValue("width");
                    if (widthAttr == null) {
                        String stripStyle = attributes.getValue("style");
                        if (stripStyle != null) {
                            // Example: style "height:10px; width:120px" gives "120px"; "max-width"
                            // does not match because the name must start the style or follow
                            // whitespace.
                            Pattern pattern = Pattern.compile("(?:\\s+|\\A)width\\s*:\\s*(.*?)(?:;|\\s|$)");
                            Matcher matcher = pattern.matcher(stripStyle);
                            if (matcher.find()) {
                                widthAttr = matcher.group(1);
                            }
                        }
                    }
                    return widthAttr;
                }
            };

            ScaleGestureDetector detector = new ScaleGestureDetector(MebEpubFBReaderActivity.this, onScaleGestureListener);
            // Every touch of the list goes through handleTouch with this detector.
            recyclerView.setOnTouchListener((view, event) -> handleTouch(detector, view, event));

            // Flings are consumed during a page-turn animation or an image pinch.
            recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    return shouldConsumeFling(MebEpubFBReaderActivity.this);
                }
            });

            // The layout manager reports drags past the chapter edges: onReset clears the three
            // flags, onTurningBack marks a backward turn, and onRotationLocked marks a forward
            // one.
            LinearLayoutManager layoutManager = new EpubLayoutManager(MebEpubFBReaderActivity.this, new EpubPageStateListener() {
                @Override
                public void onReset() {
                    setRotationLocked(MebEpubFBReaderActivity.this, false);
                    setTurningBack(MebEpubFBReaderActivity.this, false);
                    setAnimating(MebEpubFBReaderActivity.this, false);
                }

                @Override
                public void onTurningBack() {
                    setRotationLocked(MebEpubFBReaderActivity.this, false);
                    setTurningBack(MebEpubFBReaderActivity.this, true);
                    setAnimating(MebEpubFBReaderActivity.this, true);
                }

                @Override
                public void onRotationLocked() {
                    setRotationLocked(MebEpubFBReaderActivity.this, true);
                    setTurningBack(MebEpubFBReaderActivity.this, false);
                    setAnimating(MebEpubFBReaderActivity.this, true);
                }
            });

            layoutManager.setOrientation(RecyclerView.VERTICAL); // vertical scrolling
            recyclerView.setLayoutManager(layoutManager);

            // The block adapter shows the chapter and reports taps: internal jumps scroll the
            // list, footnotes pop up, images zoom; URL taps are ignored here.
            epubAdapter = new ReaderSettings(listener, MebEpubFBReaderActivity.this, new EpubHandleCallback() {

                @Override
                public void scrollToPosition(int position) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }

                @Override
                public void onFootnote(String content) {
                   showFootnotePopup(content);
                }

                @Override
                public void onClickImage(String url) {
                    showZoomImage(MebEpubFBReaderActivity.this, null, url);
                }

                @Override
                public void onClickUrl(String url) {
                }
            }, defaultFont);
            recyclerView.setAdapter(epubAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // keep the seek bar and the page number in step with the scroll position
                    if (!isBusy(MebEpubFBReaderActivity.this)) {
                        // Keeps the seek bar at the scroll percent. Example: offset 500, range
                        // 2500, extent 500 gives 25.
                        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                        int verticalScrollExtent = recyclerView.computeVerticalScrollExtent();
                        int verticalScrollRange = recyclerView.computeVerticalScrollRange();
                        int val = (int) (verticalScrollOffset * 100.0 / (float) (verticalScrollRange - verticalScrollExtent));

                        // The page number updates only when the first visible row differs from
                        // currentPage.
                        if (currentPage != ((LinearLayoutManager) getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager()).findFirstVisibleItemPosition()) {
                            updatePageNumber();
                        }

                        pageSeekBar.setProgress(val);

                    }
                    // busy is cleared after every scroll event, so a programmatic scroll skips
                    // just one update.
                    setBusy(MebEpubFBReaderActivity.this, false);
                }
            });

            // The list replaces the engine widget.
            readerWidget.setVisibility(View.GONE);
        }

        rootLayout = contentRoot.findViewById(R.id.epubRootLayout);
        rootLayout.setDrawingCacheEnabled(true);
        rootLayout.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        bookTopBar = contentRoot.findViewById(R.id.epubBookTopBar);
        toolbar = contentRoot.findViewById(R.id.readerTitleBar);
        // With a navigation-bar offset the top bar grows by it, and the toolbar moves down by the
        // same amount.
        if (dialogYOffset > 0) {
            bookTopBar.getLayoutParams().height = (int) (dialogYOffset + DisplayUtils.getDimen(R.dimen.tool_bar_with_option_menu_height));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, dialogYOffset, 0, 0);
        }

        fontSizeButton = contentRoot.findViewById(R.id.readerFontSizeButton);
        fontSizeButton.setTextColor(ThemeBindingHelper.linkColor());
        TextView fontSizeArrow = contentRoot.findViewById(R.id.readerFontSizeArrow);
        fontSizeArrow.setTextColor(ThemeBindingHelper.linkColor());

        pageSeekBar = contentRoot.findViewById(R.id.readerPageSeekBar);
        applyThemeFilter(pageSeekBar.getProgressDrawable());

        fontLabel = contentRoot.findViewById(R.id.readerFontTextView);
        textSizeLabel = contentRoot.findViewById(R.id.readerTextSizeTextView);

        currentPageText = contentRoot.findViewById(R.id.readerCurrentPageTextView);
        pageDividerView = contentRoot.findViewById(R.id.readerPageDivider);
        totalPageText = contentRoot.findViewById(R.id.readerTotalPageTextView);

        chapterNameView = contentRoot.findViewById(R.id.readerChapterNameTextView);

        handButton = contentRoot.findViewById(R.id.readerHandModeButton);
        applyThemeFilter(handButton.getCompoundDrawables()[1]);
        handButton.setTextColor(ThemeBindingHelper.linkColor());

        themeButton = contentRoot.findViewById(R.id.readerThemeButton);
        applyThemeFilter(themeButton.getCompoundDrawables()[1]);
        themeButton.setTextColor(ThemeBindingHelper.linkColor());

        // E-ink reader action buttons
        boolean eink = AppConfig.isEink;
        // E-ink builds show their own brightness and align buttons.
        if (eink) {
            einkBrightnessButton = contentRoot.findViewById(R.id.einkBrightness);
            einkBrightnessButton.setVisibility(View.VISIBLE);
            einkBrightnessButton.setText(R.string.brightness_text);
            einkBrightnessButton.setOnClickListener(v -> EinkUtilKt.showBrightnessDialog());

            Button alignButton = contentRoot.findViewById(R.id.einkAlignButton);
            einkAlignButton = alignButton;
            alignButton.setVisibility(View.VISIBLE);
            alignButton.setText(einkAlignment.getText());

            alignButton.setOnClickListener(v -> {
                onAlignmentButtonClick(v);
            });

        }

        chapterProgress = (ProgressBar) contentRoot.findViewById(R.id.epubProgressBar);
        endOfBookLayout = contentRoot.findViewById(R.id.epubEndOfBookLayout);

        tocButton = contentRoot.findViewById(R.id.readerTocButton);
        tocButton.setColorFilter(ThemeBindingHelper.linkColor());

        reviewButton = contentRoot.findViewById(R.id.readerReviewButton);
        applyThemeFilter(reviewButton.getCompoundDrawables()[1]);
        reviewButton.setTextColor(ThemeBindingHelper.linkColor());

        shareButton = contentRoot.findViewById(R.id.readerShareButton);
        applyThemeFilter(shareButton.getCompoundDrawables()[1]);
        shareButton.setTextColor(ThemeBindingHelper.linkColor());

        fontLabel.setText(LocalizationHelper.getString(R.string.font_text) + ":");
        if (textSizeLabel != null) {
            textSizeLabel.setText(LocalizationHelper.getString(R.string.size_text) + ":");
        }
        reviewButton.setText(LocalizationHelper.getString(R.string.review_shorttext));
        shareButton.setText(LocalizationHelper.getString(R.string.share_shorttext));
        themeButton.setText(LocalizationHelper.getString(R.string.theme_text));

        lockOrientationButton = contentRoot.findViewById(R.id.readerLockOrientationButton);
        applyThemeFilter(lockOrientationButton.getCompoundDrawables()[1]);
        lockOrientationButton.setTextColor(ThemeBindingHelper.linkColor());
        buttonGroup = contentRoot.findViewById(R.id.epubButtonGroup);
        fontFamilyButton = contentRoot.findViewById(R.id.readerFontButton);
        fontFamilyButton.setText(fontFaces[5].getName());
        fontFamilyButton.setTextColor(ThemeBindingHelper.linkColor());
        TextView fontFamilyArrow = contentRoot.findViewById(R.id.readerFontArrow);
        fontFamilyArrow.setTextColor(ThemeBindingHelper.linkColor());

        bookTitleView = contentRoot.findViewById(R.id.bookTitleTextview);

        // The page label is 24 scaled units high; its bottom margin is divided by the tablet
        // scale.
        pageCountLabel = contentRoot.findViewById(R.id.pageNumberTextView);
        pageCountLabel.getLayoutParams().height = (int) (sizeScaleFactor * 24);
        pageCountLabel.setTextSize((int) (24 * textSizeScaleFactor));
        if (GlobalState.isTablet(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageCountLabel.getLayoutParams();
            layoutParams.bottomMargin = (int) (sizeScaleFactor * -4 / tabletScaleFactor);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageCountLabel.getLayoutParams();
            layoutParams.bottomMargin = (int) (sizeScaleFactor * 2 / tabletScaleFactor);
        }

        authorView = contentRoot.findViewById(R.id.bookAuthorTextView);
        // setThemeMode colours the same views under its own names
        bookTitleTop = bookTitleView;
        authorTopText = authorView;
        pageInfoText = pageCountLabel;
        contentRecycler = recyclerView;
        // the settings and watermark code name these views differently again
        backButton2 = contentRoot.findViewById(R.id.backButton);
        brightnessButton = themeButton;
        bookmarkButton = contentRoot.findViewById(R.id.readerLockOrientationButton);
        orientationButton = bookmarkButton;
        lineSpacingButton = contentRoot.findViewById(R.id.einkAlignButton);
        authorView.getLayoutParams().height = (int) (sizeScaleFactor * 16);
        authorView.setTextSize((int) (16 * textSizeScaleFactor));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) authorView.getLayoutParams();
        layoutParams.bottomMargin = (int) (sizeScaleFactor * 2 / tabletScaleFactor);
        if (GlobalState.isTablet(this)) {
            authorView.setVisibility(View.INVISIBLE);
        } else {
            authorView.setVisibility(View.GONE);
        }
        // Header and menus start hidden.
        pageCountLabel.setVisibility(View.INVISIBLE);
        bookTitleView.setVisibility(View.INVISIBLE);
        bookTopBar.setVisibility(View.INVISIBLE);
        buttonGroup.setVisibility(View.INVISIBLE);

        currentPageImage = contentRoot.findViewById(R.id.epubCurrentPage);
        currentPageImage.setBackgroundColor(Color.BLACK);

        nextPageImage = contentRoot.findViewById(R.id.epubNextPage);
        nextPageImage.setBackgroundColor(Color.WHITE);

        // On e-ink builds the page number opens the page picker, and review and share are hidden.
        if (eink) {
            currentPageText.setBackground(DisplayUtils.getDrawable(R.drawable.button_round_corner_eink_radius5dp));
            currentPageText.setEnabled(true);
            currentPageText.setOnClickListener(v -> { showEinkPageSelector(); });
            reviewButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);

            overlayView = contentRoot.findViewById(R.id.pageNumberLayout);
            overlayView.setOnClickListener(v -> {
                showEinkPageSelector();
            });

        }

        viewContainer = (FrameLayout) findViewById(R.id.view_container);

        // Watermarks and the drawer hint are only shown on non e-ink devices
        if (!eink) {
            // Corner watermark views are sized from the screen density. Example: a density of 2.5
            // rounds up to 3, plus 1 gives 4 px.
            int watermarkBorder = Math.round(getResources().getDisplayMetrics().density) + 1;
            // Each corner watermark is a square watermarkBorder pixels wide.
            topLeftWatermarkView = contentRoot.findViewById(R.id.topLeftWatermarkView);
            topLeftWatermarkView.getLayoutParams().width = watermarkBorder;
            topLeftWatermarkView.getLayoutParams().height = watermarkBorder;
            topRightWatermarkView = contentRoot.findViewById(R.id.topRightWatermarkView);
            topRightWatermarkView.getLayoutParams().width = watermarkBorder;
            topRightWatermarkView.getLayoutParams().height = watermarkBorder;
            bottomLeftWatermark = contentRoot.findViewById(R.id.bottomLeftWatermarkView);
            bottomLeftWatermark.getLayoutParams().width = watermarkBorder;
            bottomLeftWatermark.getLayoutParams().height = watermarkBorder;
            bottomRightWatermarkView = contentRoot.findViewById(R.id.bottomRightWatermarkView);
            bottomRightWatermarkView.getLayoutParams().width = watermarkBorder;
            bottomRightWatermarkView.getLayoutParams().height = watermarkBorder;

            topWatermarkView = contentRoot.findViewById(R.id.topWatermarkTextView);
            bottomWatermarkView = contentRoot.findViewById(R.id.bottomWatermarkTextView);
            prevIcon = topWatermarkView;

            // The drawer hint's arrow slides across the screen from near the right edge, once
            // every 1.2 s, without end, until the close button hides the hint.
            gotoDrawerHintLayout = (RelativeLayout) contentRoot.findViewById(R.id.gotoDrawerHintlayout);
            arrowNaviImage = contentRoot.findViewById(R.id.arrowNavi);
            gotoDrawerHintText = (TextView) contentRoot.findViewById(R.id.gotoDrawerHintTextView);
            gotoDrawerCloseButton = (ImageView) contentRoot.findViewById(R.id.gotoDrawercloseBtn);

            gotoDrawerHintLayout.setPadding((int) (sizeScaleFactor * 10), (int) (sizeScaleFactor * 15), (int) (sizeScaleFactor * 10), 0);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) gotoDrawerHintText.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, (int) (sizeScaleFactor * 18));

            if (GlobalState.isTablet(this)) {
                gotoDrawerHintText.setTextSize (textSizeScaleFactor * 25 );
            } else {
                gotoDrawerHintText.setTextSize (textSizeScaleFactor * 27 );
            }

            arrowNaviImage.setImageResource(R.drawable.ic_arrow_left);
            Display mDisplay = getWindowManager().getDefaultDisplay();
            int width  = mDisplay.getWidth();
            TranslateAnimation anim = new TranslateAnimation(width - sizeScaleFactor * 120, 0, 0, 0);
            anim.setDuration(1200);
            anim.setRepeatCount(Animation.INFINITE);
            arrowNaviImage.startAnimation(anim);
            arrowNaviImage.getLayoutParams().width = (int) (sizeScaleFactor * 30);
            arrowNaviImage.getLayoutParams().height = (int) (sizeScaleFactor * 30);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) arrowNaviImage.getLayoutParams();
            layoutParams3.setMargins((int) (sizeScaleFactor * 20), (int) (sizeScaleFactor * 40), 0, (int) (sizeScaleFactor  * 20));
            gotoDrawerCloseButton.getLayoutParams().width = (int) (sizeScaleFactor * 25);
            gotoDrawerCloseButton.getLayoutParams().height = (int) (sizeScaleFactor * 25);

            gotoDrawerCloseButton.setOnClickListener(v -> {
                gotoDrawerHintLayout.setVisibility(View.GONE);
            });
        }

        // The inflated root is wrapped in a new RelativeLayout and added to the base layout's
        // container.
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(contentRoot);

        viewContainer.addView(layout);

        // The zoom fragment goes into its frame, which starts hidden.
        zoomImageContainer = (FrameLayout) findViewById(R.id.webview_fullscreen_videoview);
        zoomImageFragment = ZoomImageFragment.newInstance("");
        zoomImageFragment.setListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.webview_fullscreen_videoview, zoomImageFragment);
        ft.commit();
        zoomImageContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Contents index BookmarkAdapter uses when a bookmark has none (-1).
     */
    public int selectedTocIndex = 0;


    public View topBar;


    /**
     * Hides the bars, animated except on e-ink devices; toggleMenuButton calls it only while the
     * bar is visible.
     */
    public void toggleToolbar() {
        setToolbarVisible(!AppConfig.isEinkDevice);
    }


    /**
     * Requests the spec's screen orientation and tells the localization helper that it changed.
     */
    public final void applyOrientation(OrientationSpec spec) {
        MebEpubFBReaderActivity.this.setRequestedOrientation(spec.toScreenOrientation());
        LocalizationHelper.onOrientationChanged();
    }


    /**
     * Runs on the UI thread; the flag is the animated argument of hideButtonGroup, and the bars
     * are hidden in both cases.
     */
    public void setToolbarVisible(boolean value) {
        runOnUiThread(() -> this.hideButtonGroup(value));
    }


    /**
     * The drawable is tinted to follow the theme.
     */
    public final void applyThemeFilter(Drawable drawable) {
        MyBindingAdapterKt.setEnableThemeFilter(drawable, true);
    }


    // levels below 10 are mapped to the 16 .. 52 scale, larger values pass through unchanged
    public final int mapSizeLevel(int a1) {
        // Example: level 2 gives 24, level 9 gives 52.
        return (a1 < 10) ? (int) ((a1 * 4) + 16) : a1;
    }


    @Override
    public boolean forceSetRootViewForNavigationBackground() {
        return true;
    }


    /**
     * Always reports 99.
     */
    @Override
    public int getBatteryLevel() {
        return 99;
    }


    @Override
    public void onImageScaleEnd() {}


    @Override
    public void processException(Exception exception) {}


    @Override
    public void setWindowTitle(String title) {}


    @Override
    public void showErrorMessage(String message) {}


    @Override
    public void showErrorMessage(String message, String detail) {}


    /**
     * Bookmark rows for the e-ink list view. The base adapter gets an empty array of the same
     * length only for the row count; rows are read from the list itself.
     */
    public class BookmarkAdapter extends ArrayAdapter<BookmarkAdapterItem> {
        public ArrayList<BookmarkAdapterItem> bookmarks;
        public Context context;
        public BookmarkAdapter(Context context, ArrayList<BookmarkAdapterItem> bookmarks) {
            super(context, R.layout.bookmarkdialogrowlayout, new BookmarkAdapterItem[bookmarks.size()]);
            this.bookmarks = bookmarks;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = convertView;
            // An existing row view is reused; a new one is inflated only when none is given.
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.bookmarkdialogrowlayout, parent, false);
            }
            TextView twv = (TextView) rowView.findViewById(R.id.bookmarkRowTextView);
            ImageView im = (ImageView) rowView.findViewById(R.id.bookmarkRowImage);

            BookmarkAdapterItem curItem = bookmarks.get(position);
            int foundTocIndex = curItem.getBookmarkPosition();
            // A bookmark without a contents index uses selectedTocIndex.
            foundTocIndex = foundTocIndex == -1 ? selectedTocIndex : foundTocIndex;

            if ( einkMode ) {
                String tocTitle = getTocTitle(foundTocIndex);
                // E-ink mode shows the position as a rounded percent: 2550 gives 25.5, shown as
                // 26%.
                double percentage = (double) bookmarks.get(position).getBookmark().getPosition() / 1.0d / 100.0d;
                twv.setText( tocTitle + " - " + (int) Math.round(percentage) + "%");
            } else {
                twv.setText( getTocTitle(foundTocIndex) + " - p." + bookmarks.get(position).getBookmark().getPosition() + "/" + bookmarks.get(position).getBookmark().getTotal());
            }
            // The row icon deletes the bookmark, through the paged removal on e-ink devices.
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( AppConfig.isEinkDevice ) {
                        removeEinkBookmark(position);
                    } else {
                        removeBookmark(position);
                    }
                }
            });

            // Tablets get larger text, padding and a 48 dp icon.
            if (GlobalState.isTablet(MebEpubFBReaderActivity.this)) {
                twv.setTextSize(30);
                rowView.setPadding(25, 0, 25, 0);
                im.getLayoutParams().width = (int) GlobalState.dpToPx(48, MebEpubFBReaderActivity.this);
                im.getLayoutParams().height = (int) GlobalState.dpToPx(48, MebEpubFBReaderActivity.this);
            }
            // Black text on e-ink devices.
            if ( AppConfig.isEinkDevice ) {
                twv.setTextColor(-16777216);
            }
            return rowView;
        }
    }

    public ReaderSettings readerBridge;

    // Accessors and handlers the reader's listeners call.

    public float scaleFocusX = 0.0F;

    public float scaleFocusY = 0.0F;

    /**
     * Static accessors used by the anonymous listeners in createReaderViews.
     */
    public static RecyclerView getPageRecyclerView(MebEpubFBReaderActivity thiz) {
        return thiz.recyclerView;
    }

    public static ReaderSettings getEpubAdapter(MebEpubFBReaderActivity thiz) {
        return thiz.epubAdapter;
    }

    public static Rect getPageBounds(MebEpubFBReaderActivity thiz) {
        return thiz.pageBounds;
    }

    public static float getScaleFocusX(MebEpubFBReaderActivity thiz) {
        return thiz.scaleFocusX;
    }

    public static float getScaleFocusY(MebEpubFBReaderActivity thiz) {
        return thiz.scaleFocusY;
    }

    public static float setScaleFocusX(MebEpubFBReaderActivity thiz, float v) {
        thiz.scaleFocusX = v;
        return v;
    }

    public static float setScaleFocusY(MebEpubFBReaderActivity thiz, float v) {
        thiz.scaleFocusY = v;
        return v;
    }

    /**
     * Set by the layout manager's callbacks during a drag past the chapter edge.
     */
    public static boolean setAnimating(MebEpubFBReaderActivity thiz, boolean v) {
        thiz.isAnimating = v;
        return v;
    }

    /**
     * Set during an image pinch, so flings are consumed.
     */
    public static boolean setImageScaling(MebEpubFBReaderActivity thiz, boolean v) {
        thiz.scaling = v;
        return v;
    }

    /** A fling is taken from the page list while a page turn animates or an image is being scaled. */
    public static boolean shouldConsumeFling(MebEpubFBReaderActivity thiz) {
        return thiz.isAnimating || thiz.scaling;
    }

    /** Set while a drag pulls the pages past the chapter's end, so its release opens the next chapter. */
    public static boolean setRotationLocked(MebEpubFBReaderActivity thiz, boolean v) {
        thiz.isTurningForward = v;
        return v;
    }

    public static ReaderTheme getReaderTheme(MebEpubFBReaderActivity thiz) {
        return thiz.readerTheme;
    }

    /** A theme picked in the selector is saved and the reader rebuilt with it. */
    public static void setReaderTheme(MebEpubFBReaderActivity thiz, ReaderTheme theme) {
        thiz.applyThemeAndRecreate(theme);
    }

    /** The brightness picked (0..100) is kept for recreation and applied to the window. */
    public static void applyBrightness(MebEpubFBReaderActivity thiz, int brightness) {
        thiz.brightnessLevel = brightness;
        UIUtils.setWindowBrightness(thiz.getWindow(), brightness);
    }

    public static void showZoomImage(MebEpubFBReaderActivity thiz, Drawable drawable, String url) {
        thiz.showImageDialog(drawable, url, null);
    }

    public static void showZoomImageWithMatrix(MebEpubFBReaderActivity thiz, Drawable drawable, String url, Matrix matrix) {
        thiz.showImageDialog(drawable, url, matrix);
    }

    /** Builds the reader's views; the launch state is applied by onCreate afterwards. */
    public void setupViews() {
        createReaderViews(null);
        pageRecyclerView = contentRecycler = recyclerView;
        pageAdapter = readerSettings = epubAdapter;
    }

    /**
     * Only a recreation restores the saved brightness.
     */
    public void restoreSavedState(Bundle savedInstanceState) {
        stateRestored = savedInstanceState != null;
        if (stateRestored) {
            brightnessLevel = savedInstanceState.getInt(STATE_BRIGHTNESS_LEVEL, -1);
        }
    }

    public final boolean isTabletLayout() {
        return GlobalState.isTablet(this);
    }

    /** Shows the menu bars when visible, hides them at once otherwise. */
    public void showButtonGroup(boolean visible) {
        if (visible) {
            showMenu();
        } else {
            buttonGroup.setVisibility(View.INVISIBLE);
            bookTopBar.setVisibility(View.INVISIBLE);
            menuShown = false;
        }
    }

    /** Slides the menu bars out (animated) or hides them at once. */
    public void hideButtonGroup(boolean animated) {
        if (buttonGroup.getVisibility() != View.VISIBLE) {
            return;
        }
        menuShown = false;
        if (animated && !AppConfig.noAnimation) {
            buttonGroup.startAnimation(getMovingOutAnimation());
            bookTopBar.startAnimation(getHideAnimation());
        } else {
            buttonGroup.setVisibility(View.INVISIBLE);
            bookTopBar.setVisibility(View.INVISIBLE);
        }
    }

    /** Slides the menu bars in and hides them again after five seconds. */
    public void showMenu() {
        menuShown = true;
        if (AppConfig.noAnimation) {
            buttonGroup.setVisibility(View.VISIBLE);
            bookTopBar.setVisibility(View.VISIBLE);
        } else {
            buttonGroup.startAnimation(getMovingInAnimation());
            bookTopBar.startAnimation(getShowAnimation());
        }
        updatePageInfo();
        scheduleMenuHide(5000);
    }

    /**
     * GONE rather than INVISIBLE, so hidden e-ink bars take no space.
     */
    public void setEinkMenuVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        buttonGroup.setVisibility(visibility);
        bookTopBar.setVisibility(visibility);
        menuShown = visible;
    }

    /** The reader's options: contents, bookmarks, share and review. */
    public void showReaderOptions() {
        String[] labels = {LocalizationHelper.getString(R.string.table_of_content_text),
                LocalizationHelper.getString(R.string.bookmark_text), "Share", "Review"};
        new AlertDialog.Builder(this).setItems(labels, (dialog, which) -> onOptionSelected(which)).show();
    }

    /**
     * The indexes follow the label order in showReaderOptions: contents, bookmarks, share, review;
     * a non-Integer action does nothing.
     */
    public void onOptionSelected(Object action) {
        int index = action instanceof Integer ? (Integer) action : -1;
        switch (index) {
            case 0:
                showContents();
                break;
            case 1:
                // The bookmark dialog opens only once it is built and not already added.
                if (bookmarkDialog != null && !bookmarkDialog.isAdded()) {
                    bookmarkDialog.showNow(getSupportFragmentManager(), "bookmark_dialog");
                }
                break;
            case 2:
                showShareDialog();
                break;
            case 3:
                showWriteCommentDialog();
                break;
            default:
                break;
        }
    }

    /** Wires the buttons of the menu bars once the book is loaded. */
    public void initControls() {
        if (tocButton != null) tocButton.setOnClickListener(v -> showContents());
        if (reviewButton != null) reviewButton.setOnClickListener(v -> showWriteCommentDialog());
        if (shareButton != null) shareButton.setOnClickListener(v -> showShareDialog());
        if (chapterProgress != null) chapterProgress.setOnClickListener(this::onRetryClick);
        if (endOfBookLayout != null) endOfBookLayout.setOnClickListener(this::hideEndOfBookLayout);
    }

    /**
     * Adds this activity as an engine listener.
     */
    public void initListeners() {
        if (readerApp != null) {
            readerApp.addListener(this);
        }
    }

    /** The book could not be opened from its files: tells the user and closes. */
    public void onBookLoadFailed() {
        showDownloadErrorAndExit();
    }

    /**
     * A chapter could not be found in the spine: the spinner stops and the reader closes with the
     * error message.
     */
    public void handleTocError() {
        chapterProgress.setVisibility(View.GONE);
        showDownloadErrorAndExit();
    }

    /** Opening the same chapter again reloads it at its saved position. */
    public void retryLoading() {
        chapterProgress.setVisibility(View.VISIBLE);
        // The cached chapter is dropped so it is decrypted again; the position passed to
        // gotoChapter is taken before the reload.
        bookCache.remove(currentChapter);
        gotoChapter(currentChapter, createMebBookMarkFromCurrentPosition());
    }

    /**
     * Runs after each chapter open: stops the spinner, refreshes the labels and saves the
     * position.
     */
    public void onChapterChanged() {
        chapterProgress.setVisibility(View.GONE);
        updatePageInfo();
        updatePageNumber();
        saveCurrentPageToDB();
    }

    /**
     * The row index selects the same entry in chapterList, since the rows were built from it in
     * order.
     */
    public void onChapterSelected(int index) {
        isTocOpen = false;
        changeChapterFromUrl(chapterList.get(index).href);
        if (chapterDialog != null) chapterDialog.dismiss();
    }

    /**
     * Title of a flattened contents entry, or of the current chapter when the index is out of
     * range.
     */
    public String getTocTitle(int tocIndex) {
        ArrayList<ItemModel> toc = getAllTocItems();
        return tocIndex >= 0 && tocIndex < toc.size() ? toc.get(tocIndex).title : getChapterTitleAt(currentChapter);
    }

    /** Scrolls the opened chapter's blocks to the bookmark's page. */
    public void scrollToBookmark(MebBookmark bookmark) {
        if (bookmark == null || pageAdapter == null || totalPages <= 0) {
            return;
        }
        // The page is clamped to the rows: page 250 of 200 rows scrolls to row 199.
        int page = Math.max(0, Math.min(bookmark.getPage(totalPages), pageAdapter.getItemCount() - 1));
        ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).scrollToPositionWithOffset(page, 0);
        updatePageNumber();
    }

    /**
     * Jumps to a kept position once and forgets it; otherwise redraws.
     */
    public void restorePosition() {
        isSearchActive = false;
        if (pendingPosition != null) {
            gotoBookmark(pendingPosition);
            pendingPosition = null;
        } else {
            refreshDisplay();
        }
    }

    /**
     * Redraws the list rows and the page number.
     */
    public void refreshDisplay() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        updatePageNumber();
    }

    /** Writes the chapter text to the debug log file, only in debug builds. */
    public void writeLog(StringBuilder content, String path) {
        if (!AppConfig.debugMode) {
            return;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Opened without append, so each chapter replaces the previous log.
        try (FileWriter writer = new FileWriter(file, false)) {
            writer.write(content.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The hand button swaps the hand the page-turn taps and keys are set for. */
    public void toggleHandedness(View view) {
        handMode = handMode == 1 ? -1 : 1;
        try {
            // The new hand is stored as 1 for right and 0 for left, then every setting is applied
            // again.
            GlobalState.dbHelper.getWritableDatabase().execSQL("UPDATE users SET useRightHand = ? WHERE user_name = ?;",
                    new Object[]{handMode == 1 ? 1 : 0, GlobalState.getCurrentUser().getUserName()});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        applySettingsToViews();
    }

    /** The view mode button opens the list of view modes. */
    public void onTabClicked(OrientationSpec current, View anchor) {
        // The list shows the orientation stored now, not the spec given.
        if (menuPanel == null) {
            setupViewModeDialog();
        }
        menuPanel.setSelectedItem(OrientationSpec.fromValue(orientation));
        menuPanel.showAtOffset(anchor, -anchorRect.left, -dialogYOffset);
    }

    /**
     * A picked view mode updates the label and is saved for the user.
     */
    public void onTabSelected(int index, OrientationSpec spec) {
        bookmarkButton.setText(spec.getLabel());
        setOrientation(spec, true, false);
    }

    /** The line spacing button opens the paragraph alignment list. */
    public void onHideButtonsClick(View view) {
        // The list is built on first use and opens with the stored alignment selected.
        if (fontSizePanel == null) {
            showThemeDialog();
        }
        fontSizePanel.setSelectedItem(paragraphAlignment);
        fontSizePanel.showAtOffset(view, -anchorRect.left, -dialogYOffset);
    }

    /**
     * Keeps the choice and applies and saves it through setAlignment.
     */
    public void onFontSizeSelected(int position, Alignment alignment) {
        paragraphAlignment = alignment;
        setAlignment(alignment);
    }

    /**
     * A picked font is applied, saved and shown on the button.
     */
    public void onThemeSelected(int index, ReaderFont font) {
        setFontFace(font);
        saveFontFamily();
        fontFamilyButton.setText(font.getDisplayName());
    }

    /**
     * A picked size is applied, shown and saved.
     */
    public void onTextSizeSelected(int index, FontSize size) {
        applyFontSize(size);
        updateFontSizeLabel(size);
        saveFontSize();
    }

    /** The bookmark list's edit button switches its rows between reading and editing. */
    public void onEditModeToggle(View view) {
        // Each tap switches the mode and the button text.
        boolean editing = !bookmarkDialog.isEditMode();
        bookmarkDialog.setEditMode(editing);
        bookmarkDialog.setEditModeText(LocalizationHelper.getString(editing
                ? R.string.exit_edit_mode_text : R.string.enter_edit_mode_text));
    }

    /** A touch outside the footnote closes it. */
    public boolean onPopupTouch(View view, MotionEvent event) {
        // Only touches outside the popup close it; others go on as usual.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            footnotePopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The prompt closes and the store listing opens.
     */
    public void onRateUsAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();
        Navigator.navigateToPlayStore(this);
    }

    /**
     * Declining closes the prompt and leaves the reader through onBackPressed.
     */
    public void onRateUsDeclined(DialogInterface dialog, int which) {
        dialog.dismiss();
        onBackPressed();
    }

    /**
     * Cancelling the prompt also leaves through onBackPressed.
     */
    public void onRateUsCancelled(DialogInterface dialog) {
        onBackPressed();
    }
}
