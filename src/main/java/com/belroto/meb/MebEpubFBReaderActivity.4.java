package com.belroto.meb;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belroto.meb.dialog.popupdialog.ReaderThemeSelectorDialog;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.fbreader.fbreader.options.ImageOptions;
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.image.ZLImageData;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextImageElement;
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import unnamed.Alignment;
import unnamed.AppConfig;
import unnamed.BookAccess;
import unnamed.BookStore;
import unnamed.ConnectivityInfo;
import unnamed.DatabaseHelperUtil;
import unnamed.DatabaseManager;
import unnamed.DisplayMode;
import unnamed.FontFamily;
import unnamed.FontSize;
import unnamed.FontSizeMapper;
import unnamed.GlobalState;
import unnamed.ItemClickListener;
import unnamed.ItemModel;
import unnamed.ListDialogFragment;
import unnamed.LocalizationHelper;
import unnamed.OrientationSpec;
import unnamed.Pair;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderEntry;
import unnamed.ReaderSettings;
import unnamed.SelectionAdapter;
import unnamed.ServerClock;
import unnamed.ServiceLocator;
import unnamed.ShelfNavigator;
import unnamed.SpineTocParser;
import unnamed.ThemeMode;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener,
        ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage, ItemClickListener {
    public FrameLayout zoomImageContainer;
    public ZoomImageFragment zoomImageFragment;
    public SelectionAdapter<FontFamily> fontAdapter;
    public SelectionAdapter<Alignment> alignmentAdapter;
    public ListDialogFragment chapterDialog;
    public ReaderThemeSelectorDialog themeSelectorDialog;
    public Button actionButton;
    public FrameLayout contentContainer;
    public View topDivider;
    public View bottomRightWatermark;
    public View bottomLeftWatermark;
    public View bottomBar;
    public RelativeLayout overlayLayout;
    public int numericBookId;
    public String bookId;
    public String bookAuthor;
    public EpubJni epubJni;
    public SpineTocParser navigation;
    public String bookFilePath;
    public RelativeLayout rootLayout;
    public ArrayList<ItemModel> tocEntries;
    public String bookName;
    public ProgressBar chapterProgress;
    public int totalPageCount;
    public ArrayList<ItemModel> chapterList;
    public int currentPageIndex;
    public boolean bookOpened;
    public FBReaderApp readerApp;
    public Config config;
    public ZLAndroidWidget readerWidget;
    public ReaderSettings readerSettings;
    public Button orientationButton;
    public Button themeButton;
    public Button fontButton;
    public View readerOverlay;
    public int currentChapter = 0;
    public int previousIssueCount = 1;
    // Two bits per page slot: the low bit shows the top markers, the high bit the watermarks
    public int watermarkFlags = 0;
    public final BookStore bookService = ServiceLocator.getMyBookManager();
    public Alignment paragraphAlignment = Alignment.ORIGINAL;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public int handMode = 1;
    public int orientation = 0;
    public Handler handler = new Handler();
    public boolean stateRestored = false;
    public ArrayList<ReaderEntry> readerEntries = new ArrayList<>();
    public FontFamily[] fontFaces;
    /**
     * Index 5 of FontFamily.all() is the default face. It is also the fallback when a stored font
     * name is not recognised.
     */
    public FontFamily defaultFont = (fontFaces = FontFamily.all())[5];
    public FontSize currentFontSize = FontSize.FONT_SIZE_XL;
    public boolean einkMode = true;
    public float scrollOffset = 0.0F;
    public boolean openBookRequested = false;

    public final void buildChapterDialog() {
        chapterList = getAllTocItems();

        // Indent each title by its depth in the table of contents
        ArrayList<String> items = new ArrayList<>();
        for (ItemModel item : chapterList) {
            int depth = item.depth;
            String title = item.title;
            if (depth > 0) {
                // Four spaces per depth level. A depth-2 entry gets 8 leading spaces.
                char[] spaces = new char[depth * 4];
                Arrays.fill(spaces, ' ');
                title = String.valueOf(spaces) + title;
            }
            items.add(title);
        }

        ListDialogFragment.Builder builder = new ListDialogFragment.Builder(getBaseTheme());
        builder.setMatchParent();
        builder.setTitle(LocalizationHelper.getString(R.string.table_of_content_text));
        // currentChapter is passed as the initially selected row. It indexes the flattened list
        // built here, not the nesting.
        builder.setItems(items, currentChapter);
        builder.setItemLayout(R.layout.recycler_item_default_list_popup_layout);
        builder.setItemClickListener(index -> onChapterSelected(index));

        chapterDialog = builder.build();
    }

    public final void updateOrientationButton(OrientationSpec display) {
        if (GlobalState.getDeviceType() == 0) {
            orientationButton.setText(display.getShortLabel());
        } else {
            orientationButton.setText(display.getLongLabel());
        }
        orientationButton.setCompoundDrawablesWithIntrinsicBounds(0, display.getIconRes(), 0, 0);
        // Index 1 is the top drawable set just above. The theme filter has to be reapplied after
        // every icon change.
        applyThemeFilter(orientationButton.getCompoundDrawables()[1]);
    }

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

    public final void createThemeSelectorDialog() {
        (themeSelectorDialog = new ReaderThemeSelectorDialog(this, getBaseTheme().getDialogThemeResId())).setTargetWindow(getWindow());

        themeSelectorDialog.setTheme(readerTheme);
        themeSelectorDialog.setAlignment(paragraphAlignment);
        themeSelectorDialog.setUseHorizontalScroll(!einkMode);

        themeSelectorDialog.setListener(new ReaderThemeSelectorDialog.SelectionListener() {
            @Override
            public void onAlignmentSelected(Alignment alignment) {
                MebEpubFBReaderActivity.this.setTextAlignment(alignment);
                MebEpubFBReaderActivity.this.themeSelectorDialog.dismiss();
            }

            @Override
            public void onBrightnessChanged(int brightness) {
                MebEpubFBReaderActivity.applyBrightness(MebEpubFBReaderActivity.this, brightness);
            }

            @Override
            public void onScrollChanged(boolean scrollMode) {
                // Switching scroll mode saves the new setting and recreates the activity so the
                // reader is rebuilt with it. Selecting the current mode again does nothing.
                if (scrollMode != ConnectivityInfo.getInstance().isHorizontalScroll()) {
                    MebEpubFBReaderActivity.this.themeSelectorDialog.dismiss();
                    ConnectivityInfo.getInstance().setHorizontalScroll(scrollMode);

                    MebEpubFBReaderActivity.this.recreate();
                }
            }

            @Override
            public void onThemeSelected(ReaderTheme theme) {
                // Reselecting the current theme leaves the dialog open and skips the change.
                if (MebEpubFBReaderActivity.getReaderTheme(MebEpubFBReaderActivity.this) != theme) {
                    MebEpubFBReaderActivity.this.themeSelectorDialog.dismiss();

                    MebEpubFBReaderActivity.setReaderTheme(MebEpubFBReaderActivity.this, theme);
                }
            }
        });
    }

    public final void applyReaderOptions() {
        config.setValue(new StringPair("Options", "ImageTappingAction"),
                String.valueOf(ImageOptions.TapActionEnum.openImageView));
        config.setValue(new StringPair("Style", "Base:alignment"), String.valueOf(1));
        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(paragraphAlignment.getCode()));
        // With the global no-animation flag set, page turns switch instantly instead of sliding.
        if (AppConfig.noAnimation) {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.none));
        } else {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.shift));
        }
        config.setValue(new StringPair("Options", "TwoColumnView"), "false");
        // The indent scales with sizeScaleFactor. A factor of 1.0 gives 17pt and 1.5 gives 25pt.
        config.setValue(new StringPair("Style", "p::text-indent"), (int) (sizeScaleFactor * 17.0F) + "pt");

        applyMargins();
    }

    /**
     * The icon is updated and the theme saved before recreate, so the rebuilt activity picks up
     * the new theme.
     */
    public final void applyThemeAndRecreate(ReaderTheme theme) {
        updateThemeButtonIcon(theme);
        storeReaderTheme(theme);
        recreate();
    }

    @Override
    public Pair<Integer, Boolean> getNavigationColor() {
        // Before Android O, or whenever the theme is not light, the navigation bar is black with
        // light icons. Sepia uses its own paper tint with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
        if ((this.tocEntries == null) || (navigation == null)) {
            return chapterTitle;
        }

        ItemModel target = null;
        for (ItemModel e : tocEntries) {
            // navigation.spineItems.get throws if pageNumber is out of the spine range. Search
            // stops at the first top-level entry containing the href, then follows child links
            // down to the deepest entry.
            target = e.findItem(navigation.spineItems.get(pageNumber).getHref());
            if (target != null) {
                while (target.child != null) {
                    target = target.child;
                }
                break;
            }
        }

        if (target == null) {
            return chapterTitle;
        }

        // Empty titles, and the literal text "null", fall back to "-".
        if (target.title != null && !"".equals(target.title) && !"null".equals(target.title)) {
            chapterTitle = target.title;
        }
        return chapterTitle;
    }

    public void loadUserSettings() {
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }

        bookOpened = ConnectivityInfo.getInstance().isFlagSet();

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
            // If there is no matching row, the cursor is already past the end and all the defaults
            // above are kept. An SQLiteException keeps the defaults too, but any values already
            // read from a row stay in place.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // If several rows match, the last one wins. Any column missing from the row
                // throws, because getColumnIndex returns -1. The exception is epubAlignment, which
                // is checked first so older tables without that column keep the default.
                fontSize = mapSizeLevel(c.getInt(c.getColumnIndex("fontSize")));
                fontFamily = c.getString(c.getColumnIndex("fontFamily"));
                useRightHand = c.getInt(c.getColumnIndex("useRightHand")) == 1;
                theme = c.getString(c.getColumnIndex("colorMode"));
                orientation = c.getInt(c.getColumnIndex("orientation"));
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

        for (Alignment value : Alignment.VALUES) {
            if (value.getCode() == alignment) {
                paragraphAlignment = value;
                break;
            }
        }

        // The stored alignment is pushed into the reader config right away. An unknown code leaves
        // paragraphAlignment at its previous value.
        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(paragraphAlignment.getCode()));

        FontFamily font = FontFamily.fromName(fontFamily);
        defaultFont = font == null ? fontFaces[5] : font;

        // Small values are stored as size levels rather than point sizes
        if (fontSize < 10) {
            currentFontSize = FontSizeMapper.fromCode(fontSize * 4 + 16);
        } else {
            currentFontSize = FontSizeMapper.fromCode(fontSize);
        }

        handMode = (useRightHand) ? 1 : -1;
        readerTheme = ReaderTheme.fromStringValue(theme);

        OrientationSpec pref = OrientationSpec.DEFAULT;
        // Codes 2 and 3 select the landscape variants. Any other stored value falls back to the
        // default orientation.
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

    public final void updateToggleVisibility(int pageNumber) {
        // Each page number maps to a 2-bit slot, repeating every 16 pages. Page 1 uses bits 0–1,
        // page 16 uses bits 30–31 and page 17 wraps back to bits 0–1. A page number of 0 or below
        // gives a negative remainder and a negative shift, so callers pass 1-based page numbers.
        int bitPosition = (pageNumber - 1) % 16 * 2;
        boolean isTop = (this.watermarkFlags >> bitPosition & 1) > 0;
        boolean isBottom = (this.watermarkFlags >> (bitPosition + 1) & 1) > 0;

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


    @Override
    public void handleCachedCharStorageException() {
        // The first failure only arms the handler and closes the reader. Each later failure
        // reopens the book. The third reopen disarms the handler and resets the counter, so the
        // next failure closes the reader instead of looping forever.
        if (FBReaderApp.isHandleCachedCharStorageException()) {
            FBReaderApp.plusCountCachedCharStorageException();
            openNextBook(bookId);
            if (FBReaderApp.isCountCachedCharStorageException() == 3) {
                FBReaderApp.setHandleCachedCharStorageException(false);
                FBReaderApp.setCountCachedCharStorageException(0);
            }
        } else {
            FBReaderApp.setHandleCachedCharStorageException(true);
            finish();
        }
    }

    @Override
    public void hideLoadingSpinner() {
        GlobalState.logDebug("MebEpubFBReaderActivity hideLoadingSpinner");
        if (chapterProgress != null) {
            runOnUiThread(() -> hideProgressBar());
        }

    }

    /**
     * Sums the dash-separated numbers before the first space. "1-2-3 x" gives 6. Input missing a
     * space or a dash, or containing a part that is not a number, gives 0.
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

    public final void recordReadingHistory() {
        // Nothing is recorded when the author is empty. bookAuthor must be non-null here.
        if (bookAuthor.isEmpty()) {
            return;
        }

        // The local clock is shifted by the server offset, so the recorded date follows server
        // time. Locale.US keeps the date format independent of the device language.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis() + ServerClock.getOffsetMillis());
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
            // INSERT OR IGNORE leaves an existing row untouched. Whether a second read on the same
            // date adds a row depends on the table's unique constraints.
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
        ZLTextImageElement element = target.ImageElement;
        if (element == null) {
            return null;
        }

        ZLImageData data = element.ImageData;
        if (data instanceof ZLAndroidImageData) {
            // OriginalSize ignores the container dimensions for scaling. Image data that is not
            // Android-backed gives null.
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
        boolean isHasNextIssue = false;
        int displayMode = -1;
        int bookNextId = -1;
        // Every acquire is paired with a release in the finally block, even when the query or
        // activity launch throws.
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();

        try {
            if (db != null) {
                String userName = GlobalState.getCurrentUser().getUserName();
                Cursor cursor = db.rawQuery("SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;", new String[]{userName, bId});

                if (cursor != null && cursor.moveToFirst()) {
                    GlobalState.logDebug("next book book_id = " + cursor.getInt(cursor.getColumnIndex("book_id")) + " bookName = " + cursor.getString(cursor.getColumnIndex("book_name")));

                    bookNextId = cursor.getInt(cursor.getColumnIndex("book_id"));
                    String validThroungDate = cursor.getString(cursor.getColumnIndex("valid_through_date"));
                    String validThroungDateValidation = cursor.getString(cursor.getColumnIndex("valid_through_validation"));

                    String hashValidateDate = DatabaseHelperUtil.computeHash(userName, bookNextId, validThroungDate, cursor.getInt(cursor.getColumnIndex("is_sample")));

                    // A date whose hash does not match is treated as expired
                    if (!hashValidateDate.equals(validThroungDateValidation)) {
                        validThroungDate = "1970-01-01 00:00:00";
                    }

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
                        // A negative is_use_alter means no display mode has been chosen yet. In
                        // that case one is picked from the alternate file type (1 for mpub, 0
                        // otherwise), and isUseAlert marks that this choice should be saved
                        // afterwards.
                        if (isAlertAvailable && displayMode < 0) {
                            displayMode = "mpub".equals(alterFileType) ? 1 : 0;
                            isUseAlert = true;
                        }

                        // The alternate file type decides the viewer only when it is available and
                        // the mode is positive. Otherwise the primary file type is used.
                        if (!isAlertAvailable || displayMode <= 0) {
                            alterFileType = fileType;
                        }
                        boolean allowCaptureCode = cursor.getInt(cursor.getColumnIndex("allow_capture_code")) != 0;
                        String allowImageCaptureCode = BookAccess.createAllowCaptureCode(GlobalState.getCurrentUser().getSerialNumber(), Integer.toString(bookNextId), allowCaptureCode);

                        Intent intent;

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

                        startActivity(intent);
                        finish();

                        GlobalState.logDebug("the user isHasNextIssue return true");
                        // startActivity and finish have already been called at this point. This
                        // flag only controls whether the display mode gets persisted below.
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

        // The chosen display mode is stored only after the database has been released, and only
        // when a new one was picked above. An expired book set bookNextId to 0, which skips this
        // step.
        if (bookNextId > 0 && isHasNextIssue) {
            bookService.updateBookInfo(bookNextId, DisplayMode.fromValue(displayMode));
        }
    }

    public void openUserBook() {
        // openBookRequested is set before the download starts and is not reset here, so a second
        // call never starts a second download.
        if (!openBookRequested && checkInternetConnection()) {
            openBookRequested = true;
            GlobalState.logDebug("userOpenBook");
            bookService.downloadBook(numericBookId, (integer, message) -> onLoadingFinished(integer, message),
                    (currentPage, total, percentage) -> onPageChanged(currentPage, total, percentage));
        }
    }

    public final void startPageTurnAnimation(ZLViewEnums.PageIndex pageIdx, ZLViewEnums.Direction direction) {
        PageTurningOptions opt = this.readerApp.PageTurningOptions;
        this.readerWidget.startAnimatedScrolling(pageIdx, direction, opt.AnimationSpeed.getValue());
    }
}
