package com.belroto.meb;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belroto.meb.dialog.popupdialog.ReaderThemeSelectorDialog;
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog;
import com.belroto.meb.pinlock.BaseActivity;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.store.serie.DialogSharePresenter;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.fbreader.util.AutoTextSnippet;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import unnamed.AnchorBookmark;
import unnamed.AppConfig;
import unnamed.Alignment;
import unnamed.BitmapDecoder;
import unnamed.BookSupport;
import unnamed.BookmarkAdapterItem;
import unnamed.BookmarkItem;
import unnamed.FontFace;
import unnamed.FontSize;
import unnamed.GlobalState;
import unnamed.IntSelectionListener;
import unnamed.ItemClickListener;
import unnamed.ListPopupDialog;
import unnamed.LocalizationHelper;
import unnamed.MebBookmark;
import unnamed.OrientationSpec;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderSettings;
import unnamed.ShareData;
import unnamed.ShareHelper;
import unnamed.ShelfNavigator;
import unnamed.SpineTocParser;
import unnamed.ThemeMode;
import unnamed.TitledDialogFragment;
import unnamed.WriteCommentCallback;
import unnamed.WriteCommentViewModel;

public class MebEpubFBReaderActivity extends ASKActivity
        implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener,
        ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage, ItemClickListener {
    public LinearLayout buttonGroup;
    public FrameLayout zoomImageContainer;
    public ZoomImageFragment zoomImageFragment;
    public ListPopupDialog<Alignment> fontSizePanel;
    public ReaderThemeSelectorDialog themeSelectorDialog;
    public Button fontFamilyButton;
    public Toolbar toolbar;
    public FrameLayout bookTopBar;
    public ImageView prevIcon;
    public ImageView bottomWatermarkView;
    public View headerView;
    public Button fontSizeButton;
    public Typeface currentTypeface;
    public int chapterOffset;
    public ArrayList<BookmarkAdapterItem> bookmarks;
    public String bookId2;
    public EpubJni epubJni;
    public SpineTocParser navigation;
    public ProgressBar chapterProgress;
    public PopupWindow footnotePopup;
    public int savedOffset;
    public RelativeLayout footerLayout;
    public TextView chapterTitleView;
    public SeekBar pageSeekBar;
    public TextView currentPageText;
    public FBReaderApp readerApp;
    public TextView totalPageText;
    public ZLAndroidWidget readerWidget;
    public Button handButton;
    public ReaderSettings readerSettings;
    public ImageButton backButton2;
    public Button brightnessButton;
    public Button lineSpacingButton;
    public Button bookmarkButton;
    public Button themeButton;
    public Button optionButton;
    public View overlayView;
    public int currentChapter = 0;
    public int anchorMode = 0;
    public int totalPages = 1;
    public int currentPage = 0;
    public String bookTitle = "";
    public Alignment colorScheme = Alignment.DEFAULT;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public boolean isBookmarked = false;
    public int brightnessLevel = -1;
    public int handMode = 1;
    public int orientation = 0;
    public Handler handler = new Handler();
    public boolean checkMyBooksValid = false;
    public boolean isSpinnerShown = false;
    public FontFace defaultFont = (fontFaces = FontFace.getAll())[5];
    public FontSize currentFontSize = FontSize.FONT_SIZE_XL;
    public boolean einkMode = true;
    public boolean refreshPending = false;
    public int dialogYOffset = 0;
    public Rect anchorRect = new Rect(0, 0, 0, 0);
    public TitledDialogFragment endOfBookDialog = null;
    public boolean contentLoaded = false;
    public boolean layoutReady = false;
    public MebBookmark pendingBookmark = null;
    public long lastActionTime = -1L;
    public float savedProgress = 0.0F;
    public boolean pageChanged = false;


    public void applySettingsToViews() {
        applyFontStyle(defaultFont);
        fontFamilyButton.setText(defaultFont.getDisplayName());
        applyFontSize(currentFontSize);
        updateFontSizeLabel(currentFontSize);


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
        // Left-hand mode is on only when handMode is -1. Any other value, including the default 1,
        // shows the right-hand icon and keeps left-hand mode off.
        readerApp.setLeftHandModeEnable(handMode == -1);
        // Theme
        applyTheme(readerTheme);

        // Orientation
        OrientationSpec spec = OrientationSpec.fromValue(orientation);
        // This copy is captured by the bookmark button listener below, so it keeps the orientation
        // read here rather than any later change.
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
        toolbar.setOnTouchListener((v, e) -> true);

        // Setup SeekBar with E-ink optimization
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In e-ink mode, dragging only updates the page label; the jump waits for the
                // touch to end so the screen is not redrawn on every step.
                if (einkMode || AppConfig.isEinkDevice) {
                    updatePageNumber();
                } else if (fromUser) {
                    GlobalState.logDebug("MebEpubFBReaderActivity pageSeekBar onProgressChanged " + progress);
                    // Page numbers passed to gotoPage are one-based, so the zero-based seek
                    // position is shifted by one; position 0 opens page 1.
                    gotoPage(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (einkMode) {
                    setBusy(MebEpubFBReaderActivity.this, true);
                    // progress is read as a percentage of the book here: with 250 pages and the
                    // bar at 40, the list scrolls to position 100. The non-e-ink listener instead
                    // treats progress as a zero-based page index.
                    int targetPage = (totalPages * progress) / 100;

                    final LinearLayoutManager layoutManager = (LinearLayoutManager) getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(targetPage, 0);
                    // The 500 ms delay lets the list finish scrolling before the page number is
                    // read back from it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updatePageNumber();
                        }
                    }, 500);
                }
                // This runs independently of the e-ink mode check above, so a device that is e-ink
                // and also in e-ink mode both scrolls the list and calls gotoPage.
                if (AppConfig.isEinkDevice) {
                    gotoPage(progress + 1);
                }
            }
        });

        // Setup button listeners
        if (einkMode) {

            handButton.setVisibility(View.GONE);
        } else {

            handButton.setOnClickListener(v -> toggleHandedness(v));
        }


        backButton2.setOnClickListener(v -> onReaderTap(v));
        brightnessButton.setOnClickListener(v -> scheduleAutoHide(v));

        // Line spacing button
        lineSpacingButton.setOnClickListener(v -> onHideButtonsClick(v));
        bookmarkButton.setOnClickListener(v -> onTabClicked(orientationSpec, v));

        fontFamilyButton.setOnClickListener(this::onFontFamilyClick);
        fontSizeButton.setOnClickListener(this::onFontSizeClick);
        themeButton.setOnClickListener(this::onThemeToggle);


    }

    @Override
    public void onBookmarkButtonClick(View view, ReaderBookmarkViewModel readerBookmarkViewModel) {

        MebBookmark bookmark = createBookmarkFromCurrentPosition();
        // A bookmark equal to an existing one is ignored, so the same position is never stored
        // twice. The list must be non-null here, while addBookmark creates it on first use.
        for (BookmarkAdapterItem addedItem : bookmarks) {
            if (((BookmarkItem) addedItem.getBookmark()).getBookmark().equalsBookmark(bookmark)) {
                GlobalState.logDebugTagged("Check", "addbookmark already add in mebBookmark " + bookmark + " : " + addedItem);
                return;
            }
        }

        addBookmark(bookmark);
        readerBookmarkViewModel.getPrimaryAdapter().updateItems(bookmarks, null);

    }


    public final void updateVersionImages() {
        String displayName = GlobalState.getCurrentUser().getDisplayName();

        String versionName = "";

        // Fetch versionName safely
        try {
            // If the package lookup fails, versionName stays empty and the watermark shows only
            // the SDK level.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Scale the watermark text size
        int fontSizeSp = (int) (sizeScaleFactor * 32);

        // Keep a minimum size
        if (fontSizeSp < 36) fontSizeSp = 36;

        Typeface customTypeface = Typeface.createFromAsset(getAssets(), "fonts/PressStart2P-Regular.ttf");
        String apiLevel = versionName + " " + Build.VERSION.SDK_INT;
        int textColor = Color.BLACK;
        // Dark themes draw the text in white so the watermark stays readable on a dark background.
        if (ThemeMode.Dark == getBaseTheme())
            textColor = Color.WHITE;

        Bitmap namaBitmap = BitmapDecoder.renderText(displayName, customTypeface, fontSizeSp, textColor);
        prevIcon.setImageDrawable(new BitmapDrawable(getResources(), namaBitmap));

        Bitmap buildBitmap = BitmapDecoder.renderText(apiLevel, customTypeface, fontSizeSp, textColor);
        bottomWatermarkView.setImageDrawable(new BitmapDrawable(getResources(), buildBitmap));


    }


    public void showShareDialog() {
        // The listener is cleared and isBookmarked reset before the spinner check, so both happen
        // even when the dialog is skipped.
        BaseActivity.setListener(null);
        isBookmarked = false;
        // The dialog is not opened while a spinner is showing.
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

    public final void showDownloadErrorAndExit() {
        showAlertMessage("\u0e44\u0e1f\u0e25\u0e4c\u0e14\u0e32\u0e27\u0e19\u0e4c\u0e42\u0e2b\u0e25\u0e14\u0e40\u0e2a\u0e35\u0e22 \u0e43\u0e2b\u0e49\u0e40\u0e2d\u0e32\u0e19\u0e34\u0e49\u0e27\u0e41\u0e15\u0e30\u0e17\u0e35\u0e48\u0e1b\u0e01\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e35\u0e48\u0e21\u0e35\u0e1b\u0e31\u0e0d\u0e2b\u0e32\u0e04\u0e49\u0e32\u0e07\u0e44\u0e27\u0e49 \u0e08\u0e30\u0e21\u0e35\u0e40\u0e21\u0e19\u0e39\u0e02\u0e36\u0e49\u0e19\u0e21\u0e32 \u0e43\u0e2b\u0e49\u0e40\u0e25\u0e37\u0e2d\u0e01 re-download \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e32\u0e27\u0e19\u0e4c\u0e42\u0e2b\u0e25\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e43\u0e2b\u0e21\u0e48\n\n\u0e2b\u0e32\u0e01 re-download \u0e44\u0e21\u0e48\u0e2b\u0e32\u0e22 \u0e43\u0e2b\u0e49\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e40\u0e23\u0e32\u0e1c\u0e48\u0e32\u0e19\u0e17\u0e32\u0e07\u0e2b\u0e19\u0e49\u0e32 Contact Us",
                3);
        // The activity finishes right after queuing the alert, so the message depends on the alert
        // outliving this screen.
        finish();
    }


    public void refreshSliderVisibility() {
        // The slider group is shown on normal devices and hidden on e-ink devices.
        setSliderVisibleOnUiThread(!AppConfig.isEinkDevice);
    }

    public void setSliderVisibleOnUiThread(boolean visible) {
        // This may be called from a background thread, so the visibility change is posted to the
        // UI thread.
        runOnUiThread(() -> showButtonGroup(visible));
    }


    public void showEndOfBookDialog() {

        // The dialog is built once and reused, so it keeps its state between showings.
        if (endOfBookDialog == null) {
            endOfBookDialog = buildBookmarkDialog();
        }

        Dialog dialog = endOfBookDialog.getDialog();
        // The end-of-book dialog is shown only while the activity is not paused and no earlier
        // instance is showing or attached. This stops a duplicate fragment from being added under
        // the same tag.
        if (!isPaused && (dialog == null || !dialog.isShowing()) && !endOfBookDialog.isVisible() && !endOfBookDialog.isAdded()) {
            endOfBookDialog.setInitialLevel(brightnessLevel);
            endOfBookDialog.showNow(getSupportFragmentManager(), "end_of_book_dialog");
        }
    }

    public void addBookmark(MebBookmark bookmark) {
        if (bookmarks == null)
            bookmarks = new ArrayList<>();

        BookmarkAdapterItem bookmarkItem = createBookmarkItem(bookmark);

        bookmarks.add(bookmarkItem);
        // Sorting happens before saving, so the stored list always stays in order.
        sortBookmarks();

        saveBookmarks();

        GlobalState.logDebug("addBookmark " + bookmark.toString());
    }


    public void showFootnote(String footnoteUrl) {
        AutoTextSnippet footnoteData = readerApp.getFootnoteData(footnoteUrl);

        // A URL with no footnote data does nothing, and the link is not marked as visited.
        if (footnoteData != null) {
            // Mark hyperlink visited
            readerApp.Collection.markHyperlinkAsVisited(readerApp.getCurrentBook(), footnoteUrl);

            showFootnotePopup(footnoteData.getText());


        }
    }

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
        // bookId2 must be a numeric string; Integer.valueOf throws on anything else, including
        // null.
        writeCommentDialog.showDialog(getSupportFragmentManager(), Integer.valueOf(bookId2),
                -1, writeCommentViewModel, writeCommentCallback);
    }

    public final void showImage(Drawable drawable, String url) {
        showImageDialog(drawable, url, null);
    }


    public void changeChapterFromUrl(String navPointURL) {
        int spineTocIndex = -1;
        if (navPointURL == null)
            return;
        GlobalState.logDebugTagged("CheckTOC", "changeChapterFromURL navPointURL " + navPointURL);
        String anchor = null;

        // The first spine item whose reference is a prefix of the URL wins. Text after "ref#"
        // becomes the anchor and sets anchorMode to 2; a URL with no fragment sets anchorMode to
        // 0, meaning the top of the chapter.
        for (int i = 0; i < navigation.spineItems.size(); i++) {
            if (navPointURL.startsWith(navigation.spineItems.get(i).getSpineTocRef())) {
                spineTocIndex = i;

                if (navPointURL.contains("#")) {
                    anchor = navPointURL.substring((navigation.spineItems.get(i).getSpineTocRef() + "#").length());
                    GlobalState.logDebugTagged("Check",
                            "changeChapterFromURL NavURL: " + navPointURL +
                                    ", spineTocRef: " + navigation.spineItems.get(i).getSpineTocRef() + ", anchor: " + anchor);
                    anchorMode = 2;// anchor
                } else {
                    anchorMode = 0;// top
                }

                // When the target is already the current chapter, the reader jumps inside it and
                // returns, without reloading and without resetting the page counters.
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
        // A URL that matches no spine item is only logged; the reader stays where it is.
        if (spineTocIndex < 0) {
            GlobalState.logTiming("changeChapterFromURL url is not in toc: " + navPointURL);
        } else {
            this.chapterProgress.setVisibility(View.VISIBLE);
            if (anchor == null)
                gotoChapter(spineTocIndex, MebBookmark.createEmpty());
            else
                gotoChapter(spineTocIndex, new AnchorBookmark(spineTocIndex, anchor));

            // After a chapter change, totalPages is -1 and both labels show "?" until pagination
            // finishes. Progress code treats values of zero or below as unknown.
            totalPages = -1;
            currentPageText.setText("?");
            totalPageText.setText("?");

        }
    }

    public final void showImageDialog(Drawable drawable, String url, Matrix matrix) {
        setToolbarVisible(false);
        // With a matrix, the image opens at that transform and uses MATRIX scaling; without one it
        // is fitted inside the view.
        if (matrix != null) {
            zoomImageFragment.setInitialMatrix(matrix);
            zoomImageFragment.setScaleType(ImageView.ScaleType.MATRIX);
        } else
            zoomImageFragment.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        // A drawable that is already loaded is shown directly; otherwise the fragment loads the
        // image from the URL.
        if (drawable != null)
            zoomImageFragment.setDrawable(drawable, url);
        else
            zoomImageFragment.setImageUrl(url);

        // The background is transparent for the false flag and black for the true flag.
        zoomImageFragment.setBackgroundColor(Color.TRANSPARENT, false);
        zoomImageFragment.setBackgroundColor(Color.BLACK, true);

        zoomImageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigate(String id, String title, String link) {
        ShareHelper.INSTANCE.share(this, id, title, link);

    }


    public void showFootnotePopup(String footnoteText) {

        // The popup and its views are created once and reused. Only the typeface, text and size
        // are refreshed on each call.
        if (footnotePopup == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            footerLayout = (RelativeLayout) inflater.inflate(R.layout.footnotepopuplayout, null, false);

            chapterTitleView = (TextView) footerLayout.findViewById(R.id.popupTextview);
            chapterTitleView.setDrawingCacheEnabled(true);
            if (GlobalState.isTablet(MebEpubFBReaderActivity.this)) {
                chapterTitleView.setPadding(30, 30, 30, 30);
            }
            chapterTitleView.setTextSize(24 * textSizeScaleFactor);
            footnotePopup = new PopupWindow(footerLayout, 400, 300, true);
            footnotePopup.setOutsideTouchable(true);
            footnotePopup.setTouchable(true);
            footnotePopup.setFocusable(true);
            footnotePopup.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
            footnotePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup));

            // A PopupWindow needs a background for outside touches to dismiss it, so an empty
            // drawable stands in when the resource does not load.
            if (footnotePopup.getBackground() == null) {
                // Fall back to an empty background drawable
                footnotePopup.setBackgroundDrawable(new BitmapDrawable());
            }
        }

        if (currentTypeface != null)
            chapterTitleView.setTypeface(currentTypeface);


        chapterTitleView.setText(footnoteText.trim());
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The popup takes 60% of the display width in landscape and 90% in portrait. A height
            // of -2 is WRAP_CONTENT, so it fits the footnote text.
            footnotePopup.setWidth((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6));
        } else {
            footnotePopup.setWidth((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9));
        }
        footnotePopup.setHeight(-2);
        footnotePopup.showAtLocation(readerWidget, Gravity.CENTER, 0, 0);


    }

    public void checkRateUs() {

        if (GlobalState.getCurrentUser() == null)
            GlobalState.refreshUser(this);
        boolean needToShowRateus = GlobalState.getCurrentUser().isRateAppShown() ? false : true;
        if (needToShowRateus) {
            SQLiteDatabase db = GlobalState.dbHelper.getReadableDatabase();
            String query = "SELECT book_id, related_book, related_score " +
                    "FROM mybooks " +
                    "WHERE user_name = ? " +
                    "AND is_sample = 0 ";

            Cursor cursor = null;
            try {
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
            saveCurrentPage();
            Intent data = new Intent();

            int progress = 0;
            if (totalPages > 0) {
                // Progress is stored in hundredths of a percent, 0 to 10000: page 50 of 200 gives
                // 2500. The guard skips the division when totalPages is zero or the -1 "unknown"
                // marker.
                progress = (currentPage * 10000) / totalPages;
            }
            data.putExtra("currentPage", progress);

            // The result Intent is passed by reference, so the "message" extra added below is
            // still returned with it.
            setResult(RESULT_CANCELED, data);

            if (checkMyBooksValid) {
                data.putExtra("message", "checkIsMyBooksValidAsync");
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
        } else {
            // The shown flag is set in memory and in the users table before the dialog appears, so
            // the prompt never repeats even if it is dismissed.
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

            // The positive button declines and the negative button rates, so the handlers are
            // attached by role, not by button position.
            builder.setPositiveButton("No, Thanks", (dialog, which) -> onRateUsDeclined(dialog, which));

            String storeName = AppConfig.storeName;

            builder.setNegativeButton("Rate " + storeName, (dialog, which) -> onRateUsAccepted(dialog, which));

            builder.setOnCancelListener(dialog -> onRateUsCancelled(dialog));
            builder.setTitle("Rate " + storeName);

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

    public final void showEinkPageSelector() {
        EinkUtilKt.showSelectReadingPageDialog(this, totalPages, new IntSelectionListener() {
            @Override
            public void onSelected(int value) {
                gotoPage(value);
            }
        });
    }


    public final void showThemeSelector(View anchorView) {

        if (themeSelectorDialog == null) createThemeSelectorDialog();


        // In e-ink mode the alignment section and horizontal scrolling are turned off.
        themeSelectorDialog.setAlignmentSectionVisible(!einkMode);
        themeSelectorDialog.setTheme(readerTheme);

        themeSelectorDialog.setAlignment(colorScheme);
        themeSelectorDialog.setUseHorizontalScroll(!einkMode);

        // The offsets are negated, so the dialog moves left by anchorRect.left and up by
        // dialogYOffset from the anchor.
        themeSelectorDialog.showAtAnchorWithOffset(anchorView, -anchorRect.left, -dialogYOffset);

    }

    public final void showThemeDialog() {
        ListPopupDialog.Builder<Alignment> alignmentBuilder = new ListPopupDialog.Builder<>(this);
        for (Alignment name : Alignment.VALUES) {
            // Each item takes the current base theme's dialog style, so the list follows the
            // reader theme at the time it is built.
            alignmentBuilder.addItem(new ListPopupDialog.ListItem<Alignment>(name, name.getText(), null, true, getBaseTheme().getDialogThemeResId()));
        }
        alignmentBuilder.setTheme(getBaseTheme());

        fontSizePanel = alignmentBuilder.build();
        // The built panel replaces any earlier one. Selections go to onFontSizeSelected even
        // though the items are Alignment values.
        fontSizePanel.setListener((position, item) -> onFontSizeSelected(position, item));
    }

}
