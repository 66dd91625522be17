package com.belroto.meb;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.text.view.ZLTextImageElement;
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.TitledDialogFragment;
import unnamed.AppConfig;
import unnamed.AnalyticsTracker;
import unnamed.ServiceLocator;
import unnamed.GlobalState;
import unnamed.PasscodeLauncher;
import unnamed.Clock;
import unnamed.SecurityManager;
import unnamed.BookmarkAdapterItem;
import unnamed.ReaderBookmarkListener;
import unnamed.BookmarkItem;
import unnamed.ReaderSettings;
import unnamed.ShelfNavigator;
import unnamed.FontSize;
import unnamed.UIUtils;
import unnamed.ReaderUserService;
import unnamed.ReaderDebug;
import unnamed.MebBookmark;
import unnamed.ThemeMode;
import unnamed.ItemClickListener;
import unnamed.ApiRequestTask;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage, ItemClickListener {
    public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
    public String cachedValue = null;
    public long lastTapTime = -1L;
    public boolean isSearchActive = false;
    public int currentChapter = 0;
    public boolean hasOverlay = false;
    public boolean bookOpened;
    public float lastTouchY = 0.0f;
    public float scalePivotY = 0.0f;
    public int dialogYOffset = 0;
    public int totalPages = 1;
    public AnimationSet fadeOutAnimation;
    public AnimationSet fadeInAnimation;

    public int currentPage = 0;
    public int pageCount = 0;

    public int chapterOffset;

    public String bookTitle = "";
    public String bookId2;
    public int bookId;
    public final ReaderUserService configManager = ServiceLocator.getReaderUserService();
    public ZLAndroidWidget readerWidget;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public RelativeLayout rootLayout;
    public LinearLayout buttonGroup;
    public FrameLayout zoomImageContainer;
    public TitledDialogFragment bookmarkDialog;
    public ReaderSettings brightnessController;
    public FBReaderApp readerApp;
    public ZoomImageFragment zoomImageFragment;
    public ArrayList<BookmarkAdapterItem> bookmarks;
    public boolean isBookmarked = false;
    public boolean firstLaunch = false;
    public int brightnessLevel = -1;
    public int handMode = 1;
    public boolean immersiveMode = true;
    public boolean isReadingState = false;
    public MebBookmark pendingPosition = null;

    public Runnable hideBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppConfig.isEink) {
                return;
            }

            // A visible toolbar is toggled off; on e-ink the toolbar is never auto-hidden.
            if (buttonGroup.getVisibility() == View.VISIBLE) {
                toggleToolbar();
            }
        }
    };
    public Handler handler = new Handler();

    private final static String STATE_BRIGHTNESS_LEVEL = "BrightnessLevel";

    /**
     * Sends the current reading position of the book to the server.
     */
    public void saveReadingPosition() {
        // A currentPage of 0 means no page has been reported yet, so nothing is sent and
        // hasOverlay stays unchanged.
        if (currentPage == 0) {
            // nothing to save yet
            return;
        }

        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }

        JSONObject data = new JSONObject();
        // If refreshUser above could not load a user, getCurrentUser() is still null here and this
        // call throws.
        String token = GlobalState.getCurrentUser().getToken();

        try {
            data.put("token", token);
            data.put("book_id", bookId2);
            data.put("current_chapter_epub", currentChapter);
            // Reading position is sent as parts-per-10000 of the book: page 50 of 200 gives 50 *
            // 10000 / 200 = 2500. totalPages starts at 1 and is not checked for zero here, unlike
            // onBackPressed; currentPage must stay below about 214748 so the product fits in an
            // int.
            data.put("current_position_epub", currentPage * 10000 / totalPages);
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

        readingPositionTask.execute(apiUrl);
        // hasOverlay is set after execute and cleared in the callback once a
        // userSetCurrentReadingPage response arrives; while it is true, onPause skips sending
        // another position.
        hasOverlay = true;
    }

    @Override
    public void onItemClick(View view, BookmarkAdapterItem item) {
        gotoPosition(((BookmarkItem) item.getBookmark()).getBookmark());
        bookmarkDialog.dismiss();
    }

    public final String getImageUrl(ZLTextImageRegionSoul soul) {
        final ZLTextImageElement imageElement = soul.ImageElement;
        if (imageElement == null) {
            return null;
        }

        String urlToGet = imageElement.URL;
        if (urlToGet.startsWith("imagefile://")) {
            // indexOf(0) looks for a NUL character, not the digit zero; the path ends there when
            // one is present.
            final int index = urlToGet.indexOf(0);
            int beginIndex = 12;
            String urlInfo;
            if (index >= 0) {
                urlInfo = urlToGet.substring(beginIndex, index);
            } else {
                // Without a NUL the last character of the URL is dropped as well.
                urlInfo = urlToGet.substring(beginIndex, urlToGet.length() - 1);
            }
            urlToGet = "file:" + urlInfo;
        }

        return urlToGet;
    }

    public void setTheme2(ReaderTheme theme) {
        saveTheme(theme, false);
    }

    public void scheduleMenuHide(int ms) {
        // Removing the pending hide first means only the latest delay applies.
        handler.removeCallbacks(hideBarRunnable);
        handler.postDelayed(hideBarRunnable, ms);
    }

    public FBView getTextView() {
        if (readerApp != null) {
            return readerApp.getTextView();
        }
        return null;
    }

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
                    // The color mode is stored in memory first, then in the users row; a database
                    // failure is only logged.
                    database.execSQL(query, new Object[]{theme.getStrValue(), GlobalState.getCurrentUser().getUserName()});
                } finally {
                    database.close();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // restart recreates the activity so the theme is applied from scratch; otherwise it is
        // applied in place and the toolbar hides after 5 seconds.
        if (restart) {
            recreate();
        } else {
            scheduleMenuHide(5000);
            applyTheme(theme);
        }
    }

    public void deleteFileIfExists(StringBuilder reason, String filePathToDelete) {
        File fileToDelete = new File(filePathToDelete);
        if (fileToDelete.exists()) {
            GlobalState.deleteSecurely(fileToDelete);
        }
    }

    @Override
    public boolean onBookmarkTitleAction(View view, int action, BookmarkAdapterItem item) {
        if (action == EditorInfo.IME_ACTION_DONE) {
            String newBookmarkTitle = (String) item.getDisplayLabel().getValue();
            // A new title is saved only if it is non-blank and differs from the current one;
            // otherwise the edit field is reset to the stored label.
            if (newBookmarkTitle != null && !newBookmarkTitle.trim().isEmpty() && !newBookmarkTitle.equals(item.getLabel().getValue())) {
                item.getLabel().setValue(newBookmarkTitle);
                item.getBookmark().setCollectionName(newBookmarkTitle);
                saveBookmarks();
            } else {
                String currentValue = (String) item.getLabel().getValue();
                if (currentValue != null) {
                    item.getDisplayLabel().setValue(currentValue);
                }
            }
            return true;
        }
        return false;
    }

    public AnimationSet getMovingInAnimation() {
        if (fadeInAnimation == null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(300L);

            // The animation is built once and cached, so the slide distance is the button group
            // height at first use; later size changes are not picked up.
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
                    // The group is made visible when the fade-in starts so it is drawn while
                    // animating in.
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
     * "file" links are internal: marked anchor links open a footnote, other file links switch
     * chapter by their last path segment. Any other scheme is handed to an external ACTION_VIEW
     * activity.
     */
    public void processExternalLink(String urlString) {
        GlobalState.logTimingTagged("Check", "\t\t\tprocessExternalHyperLink url " + urlString);
        if (urlString.startsWith("file")) {
            if (urlString.contains("(ANDROID_ANCHOR_V19)")) {
                if (urlString.contains(".dontloadthisfile#")) {
                    // 18 is the length of ".dontloadthisfile#", so anchor is the text after the
                    // marker; an empty anchor shows no footnote.
                    String anchor = urlString.substring(urlString.indexOf(".dontloadthisfile#") + 18);
                    if (!"".equals(anchor)) {
                        showFootnote(anchor);
                    }
                }
            } else {
                Uri uri = Uri.parse(urlString);
                String uriPath = uri.getLastPathSegment();
                changeChapterFromUrl(uriPath);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            startActivity(intent);
        }
    }

    public AnimationSet getMovingOutAnimation() {
        if (fadeOutAnimation == null) {
            // The fade-out starts from 0.7, not 1.0, so the group is already partly transparent as
            // it begins moving.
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
                    // The group becomes INVISIBLE only after the fade-out ends, so it stays
                    // visible while it slides down; it keeps its layout space.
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
     * position must be a valid index into bookmarks; an empty or freshly created list makes remove
     * throw.
     */
    public void removeBookmark(int position) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        bookmarks.remove(position);
        sortBookmarks();
        saveBookmarks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result 631 closes the reader through the normal back path, which saves the page;
        // FacebookManager and super are not called for it.
        if (requestCode == 631) {
            onBackPressed();
            return;
        } else if (requestCode == 64207) {
            // Setting this flag makes onStop launch the passcode screen when a passcode is set.
            isBookmarked = true;
        }

        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, intent);

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        updateLayoutPadding();

        if (brightnessLevel >= 0) {
            UIUtils.setWindowBrightness(getWindow(), brightnessLevel);
        }
    }

    @Override
    public void onBackPressed() {
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }
        GlobalState.logDebugTagged("Check", "GlobalVariables.getCurrentUserProfile().getHasRateAppShown() " + GlobalState.getCurrentUser().hasRateAppShown());
        // The rate prompt takes priority: until it has been shown once, back opens it instead of
        // closing the zoom view or leaving the book.
        if (!GlobalState.getCurrentUser().hasRateAppShown()) {
            checkRateUs();
        } else if (zoomImageContainer.getVisibility() == View.VISIBLE) {
            closeZoomImageFragment();
        } else {
            GlobalState.logDebugTagged("CheckDB", "Exit viewer, currentPage = " + currentPage);
            int position = 0;
            // Same parts-per-10000 position as saveReadingPosition, with a zero-page guard.
            if (totalPages > 0) {
                position = currentPage * 10000 / totalPages;
            }

            saveCurrentPage();

            Intent result = new Intent();
            result.putExtra("currentPage", position);

            // setResult keeps a reference to this Intent, so the extra added below still reaches
            // the caller.
            setResult(RESULT_CANCELED, result);


            if (isReadingState) {
                result.putExtra("message", "checkIsMyBooksValidAsync");
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
        }
    }

    @Override
    public void onClickNextPage(EinkPaginationRecyclerView recycler) {
        recycler.changePage(true);
    }

    @Override
    public void onClickPrevPage(EinkPaginationRecyclerView recycler) {
        recycler.changePage(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start, not a restore after recreation.
        firstLaunch = savedInstanceState == null;

        if (GlobalState.getCurrentUser() == null) {
            GlobalState.logDebug("GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);

            // With no user even after a reload, the reader closes at once and returns RESULT_OK so
            // the caller can recheck its books.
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

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (immersiveMode) {
            if (UIUtils.supportsImmersive()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(UIUtils.getColor(com.belroto.meb.R.color.app_color_base_window_bg_dark));
                dialogYOffset = UIUtils.getNavigationBarHeight(this);
            } else {
                // Without immersive support, immersive mode stays on only for e-ink devices.
                immersiveMode = AppConfig.isEink;
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && !AppConfig.isEink) {
                WindowManager.LayoutParams params = window.getAttributes();
                // The attributes object is changed in place; the cutout mode is never set on e-ink
                // devices.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            if (AppConfig.isEink) {
                dialogYOffset = UIUtils.getNavigationBarHeight(this);
                final int sdkVersion = android.os.Build.VERSION.SDK_INT;
                if (sdkVersion >= 23) {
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

        // restoreSavedState runs after the views exist and before settings are applied and the
        // book is loaded.
        restoreSavedState(savedInstanceState);

        AnalyticsTracker.trackScreen(this, "EPUBReader_" + bookId + "_" + bookTitle);
        applySettingsToViews();

        if (!AppConfig.isEink) {
            updateVersionImages();
        }

        loadBook();
        if (savedInstanceState == null) {
            if (AppConfig.isEink) {
                setEinkMenuVisible(false);
            } else {
                setSliderVisibleOnUiThread(false);
            }
            // On a fresh start the menu is hidden and the toolbar hide is scheduled after 3
            // seconds; after recreation only the saved brightness and padding are restored.
            scheduleMenuHide(3000);
        } else {
            brightnessLevel = savedInstanceState.getInt(STATE_BRIGHTNESS_LEVEL, -1);
            updateLayoutPadding();
        }
        applyReaderTheme(readerTheme);
    }

    @Override
    public void onDestroy() {
        if (readerApp != null) {
            readerApp.removeListener(this);
        }

        // The session is marked active again when the reader is destroyed; onStop marks it
        // inactive.
        SecurityManager.instance().settings().setSessionActive(true);
        System.gc();

        super.onDestroy();
    }

    @Override
    public void onHyperLinkPressed(final ZLTextHyperlink hyperlink) {
        // The hyperlink callback may arrive off the UI thread, so handling is posted to it.
        runOnUiThread(() -> {
            handleHyperlink(hyperlink);
        });
    }

    @Override
    public void onImagePressed(ZLTextImageRegionSoul soul) {
        String currentImage = getImageUrl(soul);
        Bitmap currentBitmap = getImageBitmap(soul);
        Drawable drawable = new BitmapDrawable(getResources(), currentBitmap);
        showImage(drawable, currentImage);
    }

    @Override
    public void onImageScale(float scale, float x, float y) {
        // Only zoom-in gestures are passed on; scales of 1.0 or below are ignored.
        if (scale > 1.0f) {
            zoomImageFragment.setScale(scale, lastTouchY, scalePivotY);
        }
    }

    @Override
    public void onImageScaleBegin(ZLAndroidImageData imageData, Rect rect, float touchY, float y) {
        lastTouchY = touchY;
        scalePivotY = y;
        final Bitmap bitmap = imageData.getBitmap(
                new ZLPaintContext.Size(zoomImageContainer.getWidth(), zoomImageContainer.getHeight()),
                ZLPaintContext.ScalingType.OriginalSize);
        // The scale maps the bitmap's original width onto the on-page image width; the matrix then
        // moves it to the image's page position.
        float scale = (float) (rect.right - rect.left) / bitmap.getWidth();
        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.left, rect.top);
        showImageDialog(new BitmapDrawable(getResources(), bitmap), "", matrix);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (readerApp != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // On tablet layouts volume down turns back and volume up turns forward.
                    // Otherwise volume down falls through, finds no tablet layout either, and both
                    // keys go to the default handling.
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
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    // handMode 1 keeps the usual key direction; any other value swaps page up and
                    // page down.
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

    @Override
    public void onOpenBookCompleted(int errCode) {
        ReaderDebug.log("MebEpubFBReaderActivity", "onOpenBookCompleted " + errCode);
        updatePageNumber();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The position is sent only once a book is open and no earlier request is still pending.
        if (bookOpened && !hasOverlay) {
            saveReadingPosition();
        }

        saveCurrentPage();

        // This flag marks that the reader was paused; onResume then restores the saved position
        // instead of only refreshing.
        isSearchActive = true;
        configManager.updateTimeStampAndDifference(null);
    }

    @Override
    public void onPendingBookmark(MebBookmark bookmark) {
        if (lastTapTime < 0) {
            lastTapTime = Clock.now().getTime();
        }

        // lastTapTime minus now is zero or negative, so this check always passes and the bookmark
        // is always kept as pending.
        long delta = lastTapTime - Clock.now().getTime();
        if (TimeUnit.MILLISECONDS.toMillis(delta) < 500) {
            pendingPosition = bookmark;
        } else {
            pendingPosition = null;
        }
    }

    @Override
    public void onResume() {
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

        // A book opened and then paused restores its position; otherwise the display is only
        // refreshed.
        if (bookOpened && isSearchActive) {
            restorePosition();
        } else {
            refreshDisplay();
        }
        GlobalState.logDebugTagged("Check", "onResume");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Brightness is saved so onCreate can restore it after recreation; -1 means no override,
        // and onAttachedToWindow applies only values of 0 or more.
        outState.putInt(STATE_BRIGHTNESS_LEVEL, brightnessLevel);
    }

    @Override
    public void onStop() {
        super.onStop();
        SecurityManager.instance().settings().setSessionActive(false);

        GlobalState.logDebugTagged("checkpasscode", "passcode type = " + (SecurityManager.instance().settings().isPasscodeSet() ? 1 : 0) + " isPasscodeSet = " + SecurityManager.instance().settings().isPasscodeSet());
        // The passcode screen is launched only when a passcode is set and the activity result
        // flagged it; the flag is cleared so it fires once.
        if (SecurityManager.instance().settings().isPasscodeSet() && isBookmarked) {
            PasscodeLauncher passcodeLauncher = new PasscodeLauncher(getApplication());
            passcodeLauncher.launch();
            isBookmarked = false;
        }
    }

    public void onToggleTextSize(View view) {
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
            // Views other than the size buttons change nothing, and the hide timer has already
            // been reset.
            default:
                return;
        }
        applyFontSize(newSize);

        // Reloading the book through onBookUpdated lays the text out again with the new font size.
        readerApp.onBookUpdated(readerApp.getCurrentBook());

        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }
        try {
            SQLiteDatabase database = GlobalState.dbHelper.getWritableDatabase();
            try {
                query = "UPDATE users SET fontSize = ? WHERE user_name = ?;";
                // The size is stored by its enum name, so renaming FontSize constants changes the
                // stored value.
                database.execSQL(query, new Object[]{String.valueOf(newSize), GlobalState.getCurrentUser().getUserName()});
            } finally {
                database.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public final ThemeMode getBaseTheme() {
        // A dark reader theme forces the dark base theme; any other theme follows the app's
        // appearance preference.
        return (readerTheme != null && readerTheme.getBaseTheme() == ThemeMode.Dark) ? ThemeMode.Dark : ServiceLocator.getPreferences().getAppearance().getThemeMode();
    }
}
