package com.belroto.meb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.epub.EpubHandleCallback;
import com.belroto.meb.epub.EpubLayoutManager;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.xml.sax.Attributes;
import unnamed.Alignment;
import unnamed.AppConfig;
import unnamed.BaseReaderBinding;
import unnamed.DisplayUtils;
import unnamed.EpubAdapter;
import unnamed.EpubPageStateListener;
import unnamed.FontFace;
import unnamed.FontSize;
import unnamed.GlobalState;
import unnamed.HtmlBlockContentModel;
import unnamed.HtmlBlockModel;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.ItemClickListener;
import unnamed.K2;
import unnamed.LocalizationHelper;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderController;
import unnamed.ReaderTask;
import unnamed.ShelfNavigator;
import unnamed.TabletReaderBinding;
import unnamed.TopBarModel;
import unnamed.l3;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage, ItemClickListener {
    public Button einkAlignButton;
    public FrameLayout viewContainer;
    public LinearLayout buttonGroup;
    public FrameLayout zoomImageContainer;
    public ZoomImageFragment zoomImageFragment;
    public Button fontFamilyButton;
    public Toolbar toolbar;
    public FrameLayout bookTopBar;
    public TextView bookTitleView;
    public TextView authorView;
    public ImageView currentPageImage;
    public TextView pageCountLabel;
    public ImageView nextPageImage;
    public ImageView topWatermarkView;
    public ImageView bottomWatermarkView;
    public View topLeftWatermarkView;
    public View topRightWatermarkView;
    public View bottomLeftWatermark;
    public View bottomRightWatermarkView;
    public Button fontSizeButton;
    public View overlayView;
    public RelativeLayout gotoDrawerHintLayout;
    public TextView gotoDrawerHintText;
    public ImageView gotoDrawerCloseButton;
    public ImageView arrowNaviImage;
    public EpubJni epubJni;
    public String bookPath;
    public String bookTitle;
    public RelativeLayout rootLayout;
    public ProgressBar chapterProgress;
    public ReaderController readerController;
    public int savedPosition;
    public TextView statusTextView;
    public SeekBar pageSeekBar;
    public TextView currentPageText;
    public TextView pageDividerView;
    public TextView totalPageText;
    public TextView chapterNameView;
    public TextView fontLabel;
    public ZLAndroidWidget readerWidget;
    public TextView textSizeLabel;
    public RecyclerView recyclerView;
    public Button handButton;
    public EpubAdapter epubAdapter;
    public ImageButton tocButton;
    public Button reviewButton;
    public AnimationSet showAnimationSet;
    public Button shareButton;
    public AnimationSet hideAnimationSet;
    public Button lockOrientationButton;
    public Button themeButton;
    public Button einkBrightnessButton;
    public View contentRoot;
    public String pendingText = null;
    public boolean menuShown = false;
    public int currentPage = 0;
    public int pageCount = 0;
    public Alignment einkAlignment = Alignment.ORIGINAL;
    public TopBarModel backButtonModel = new TopBarModel(R.drawable.iconbookmark, "");
    public Runnable hideBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppConfig.isEink && buttonGroup.getVisibility() == View.VISIBLE) {
                toggleToolbar();
            }
        }
    };
    public Handler handler = new Handler();
    public boolean checkMyBooksValid = false;
    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);
    public FontFace[] fontFaces;
    public FontFace defaultFont = (fontFaces = FontFace.loadFontFaces())[5];
    public FontSize currentFontSize = FontSize.FONT_SIZE_XL;
    public boolean bookLoaded = false;
    public boolean busy = false;
    public boolean useRecyclerView = true;
    public boolean fullscreen = false;
    public boolean hintEnabled = true;
    public boolean scaling = false;
    public boolean rotationLocked = false;
    public boolean turningBack = false;
    public int dialogYOffset = 0;
    public Rect pageBounds = new Rect(0, 0, 0, 0);
    public boolean firstLayout = true;
    public ReaderTask pendingTask = null;

    /**
     * Creates the reader views, adapts the layout for phone and tablet, and wires
     * the scroll, fling and pinch-zoom image handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate2(Bundle savedInstanceState) {
        setTheme(getBaseTheme().getActivityThemeResId());
        backButtonModel.getShowBackButton().n(true);
        backButtonModel.getShowOptionMenuButton().n(true);

        if (GlobalState.isTablet(this)) {
            TabletReaderBinding binding = (TabletReaderBinding) K2.d(getLayoutInflater(), R.layout.mebfbreaderlayouttablet, null, false);
            binding.setBackButtonModel(backButtonModel);
            binding.setBookmarkListener(bookmarkListener);
            contentRoot = binding.K();
        } else {
            BaseReaderBinding binding = (BaseReaderBinding) K2.d(getLayoutInflater(), R.layout.mebfbreaderlayout, null, false);
            binding.setBackButtonModel(backButtonModel);
            binding.setBookmarkListener(bookmarkListener);
            contentRoot = binding.K();
        }
        setContentView(R.layout.base_reader_layout);
        // If no user is loaded, one reload is attempted; if that still fails, the activity
        // finishes before any view lookup, so every field below stays null on that path.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.logDebugTagged("Check", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
            if (GlobalState.getCurrentUser() == null) {
                // The keep-screen-on flag is released before finishing so the window does not hold
                // the display awake while the activity closes.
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
            View.OnClickListener listener = view -> onMenuTap(view);

            // A pinch on an image opens it in the zoom view
            ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    GlobalState.logDebugTagged("EpubFBReader", "onScale = " + detector.getScaleFactor());
                    onImageScale(detector.getScaleFactor(), detector.getFocusX(),
                            detector.getFocusY());
                    // Returning false keeps the detector measuring from the gesture start, so each
                    // onScale reports the cumulative factor rather than the incremental change
                    // since the last call.
                    return false;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    setScaleFocusX(MebEpubFBReaderActivity.this, detector.getFocusX());
                    setScaleFocusY(MebEpubFBReaderActivity.this, detector.getFocusY());

                    View v = getPageRecyclerView(MebEpubFBReaderActivity.this).findChildViewUnder(getScaleFocusX(MebEpubFBReaderActivity.this), getScaleFocusY(MebEpubFBReaderActivity.this));
                    if (v != null) {
                        // The adapter position is shifted down by one before the model lookup, so
                        // adapter row n maps to model n - 1; the first row has no model and gives
                        // index -1.
                        int pos = getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager().h0(v) - 1;

                        // The block's right padding is trimmed from both sides, giving the
                        // horizontal box the zoomed image is fitted into; the vertical box is the
                        // full child height.
                        float margin = getResources().getDimension(R.dimen.epub_span_content_padding_right);
                        float left = v.getLeft() + margin;
                        float right = v.getRight() - margin;
                        float top = v.getTop();
                        float bottom = v.getBottom();

                        GlobalState.logDebugTagged("EpubFBReader", "onScaleBegin pos = " + pos + " focus " + getScaleFocusX(MebEpubFBReaderActivity.this) + "," + getScaleFocusY(MebEpubFBReaderActivity.this));
                        HtmlBlockModel m = getEpubAdapter(MebEpubFBReaderActivity.this).getModelAt(pos);
                        if (m != null) {
                            // find the first image of the block
                            String imagePath = null;
                            String widthAttr = null;
                            for (final HtmlBlockContentModel model : m.getModels()) {
                                if ("img".equals(model.getTag())) {
                                    Attributes attributes = model.getAttributes();
                                    imagePath = attributes.getValue("src");
                                    widthAttr = extractImageWidth(attributes);
                                    break;
                                }
                            }

                            if (imagePath != null) {
                                setImageScaling(MebEpubFBReaderActivity.this, true);

                                // Copied into a final local because the anonymous callback below
                                // can only capture effectively final variables, and widthAttr is
                                // reassigned in the loop.
                                final String customWidth = widthAttr;
                                ImageLoader.with(GlobalState.getAppContext()).load(imagePath).into(new ImageCallback<Drawable>() {
                                    @Override
                                    public void onSuccess(Drawable image, String imagePath) {
                                        Matrix matrix = new Matrix();
                                        int imgWidth = image.getIntrinsicWidth();
                                        int imgHeight = image.getIntrinsicHeight();
                                        float maxWidth = right - left;
                                        float maxHeight = bottom - top;

                                        // A "px" width is treated as density-independent and
                                        // converted, replacing the block width. Example: "200px"
                                        // on a 2.0 density screen gives a maxWidth of 400 pixels.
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
                                            // A "%" width scales whatever maxWidth holds at this
                                            // point. Example: a 600 px block with "50%" gives 300.
                                            // A value that fails to parse, such as "50.5%", is
                                            // logged and leaves maxWidth unchanged.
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
                                        if ((scale * imgHeight) > maxHeight) {
                                            scale = maxHeight / imgHeight;
                                        }

                                        // Child coordinates are relative to the RecyclerView,
                                        // while the zoom overlay is positioned in window space, so
                                        // pageBounds.top is subtracted to line the starting matrix
                                        // up with the visible image.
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
                                // Returning false from onScaleBegin makes the detector ignore the
                                // rest of this gesture, so a pinch on a block without an image
                                // does nothing.
                                return false;
                            }
                            // Returns true as soon as the load is requested; the zoom view only
                            // appears later in onSuccess, and a failed load is silently dropped
                            // while imageScaling stays true until onScaleEnd.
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
                    String widthAttr = attributes.getValue("width");
                    if (widthAttr == null) {
                        String stripStyle = attributes.getValue("style");
                        if (stripStyle != null) {
                            // Matches "width" only at the start of the style or after whitespace,
                            // so "max-width" is not picked up; the value runs lazily up to ";",
                            // whitespace or the end. Example: "height:5px; width:80%" yields
                            // "80%".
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
            recyclerView.setOnTouchListener((view, event) -> handleTouch(detector, view, event));

            recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    // The fling listener's return value decides whether RecyclerView's own fling
                    // runs; returning true suppresses it, which stops page-turn or zoom states
                    // from being disturbed by momentum scrolling.
                    return shouldConsumeFling(MebEpubFBReaderActivity.this);
                }
            });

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

            layoutManager.E2(1); // vertical scrolling
            recyclerView.setLayoutManager(layoutManager);

            epubAdapter = new EpubAdapter(listener, MebEpubFBReaderActivity.this, new EpubHandleCallback() {

                @Override
                public void scrollToPosition(int position) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager();
                    layoutManager.D2(position, 0);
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
                        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                        int verticalScrollExtent = recyclerView.computeVerticalScrollExtent();
                        int verticalScrollRange = recyclerView.computeVerticalScrollRange();
                        // Maps the scroll offset to 0..100 for the seek bar. Example: offset 450,
                        // range 1000, extent 100 gives 450 * 100 / 900 = 50. When the content fits
                        // the view, range equals extent and the divisor is zero; the floating
                        // division then yields infinity or NaN, which the int cast turns into
                        // Integer.MAX_VALUE or 0.
                        int val = (int) (verticalScrollOffset * 100.0 / (float) (verticalScrollRange - verticalScrollExtent));

                        if (currentPage != ((LinearLayoutManager) getPageRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager()).a2()) {
                            updatePageNumber();
                        }

                        pageSeekBar.setProgress(val);

                    }
                    // Cleared on every scroll event, so a caller that sets busy before a
                    // programmatic scroll suppresses the seek bar and page update for exactly the
                    // next onScrolled call.
                    setBusy(MebEpubFBReaderActivity.this, false);
                }
            });

            readerWidget.setVisibility(View.GONE);
        }

        rootLayout = contentRoot.findViewById(R.id.epubRootLayout);
        rootLayout.setDrawingCacheEnabled(true);
        rootLayout.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        bookTopBar = contentRoot.findViewById(R.id.epubBookTopBar);
        toolbar = contentRoot.findViewById(R.id.readerTitleBar);
        // A positive offset pushes the toolbar down by that amount and grows the top bar to match,
        // so the bar still covers the offset area plus the toolbar.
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
                showPopup(v);
            });

        }

        chapterProgress = (ProgressBar) contentRoot.findViewById(R.id.epubProgressBar);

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
        // Uses the same index 5 as defaultFont, so the button label matches the font the adapter
        // was created with.
        fontFamilyButton.setText(fontFaces[5].getName());
        fontFamilyButton.setTextColor(ThemeBindingHelper.linkColor());
        TextView fontFamilyArrow = contentRoot.findViewById(R.id.readerFontArrow);
        fontFamilyArrow.setTextColor(ThemeBindingHelper.linkColor());

        bookTitleView = contentRoot.findViewById(R.id.bookTitleTextview);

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
        authorView.getLayoutParams().height = (int) (sizeScaleFactor * 16);
        authorView.setTextSize((int) (16 * textSizeScaleFactor));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) authorView.getLayoutParams();
        layoutParams.bottomMargin = (int) (sizeScaleFactor * 2 / tabletScaleFactor);
        if (GlobalState.isTablet(this)) {
            authorView.setVisibility(View.INVISIBLE);
        } else {
            authorView.setVisibility(View.GONE);
        }
        pageCountLabel.setVisibility(View.INVISIBLE);
        bookTitleView.setVisibility(View.INVISIBLE);
        bookTopBar.setVisibility(View.INVISIBLE);
        buttonGroup.setVisibility(View.INVISIBLE);

        currentPageImage = contentRoot.findViewById(R.id.epubCurrentPage);
        currentPageImage.setBackgroundColor(Color.BLACK);

        nextPageImage = contentRoot.findViewById(R.id.epubNextPage);
        nextPageImage.setBackgroundColor(Color.WHITE);

        if (eink) {
            currentPageText.setBackground(DisplayUtils.getDrawable(R.drawable.button_round_corner_eink_radius5dp));
            currentPageText.setEnabled(true);
            currentPageText.setOnClickListener(v -> { onSettingsTap(v); });
            reviewButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);

            overlayView = contentRoot.findViewById(R.id.pageNumberLayout);
            overlayView.setOnClickListener(v -> {
                onPageNumberLayoutTap(v);
            });

        }

        viewContainer = (FrameLayout) findViewById(R.id.view_container);

        // Watermarks and the drawer hint are only shown on non e-ink devices
        if (!eink) {
            // Corner watermark views are sized from the screen scale. Example: a value of 2500
            // rounds 2.5 up to 3, plus 1 gives 4 px.
            int watermarkBorder = Math.round(DisplayUtils.getScreenScale(this) / 1000.0F) + 1;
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
            // The arrow slides from near the right edge (screen width minus 120 scaled units) back
            // to its laid-out position, repeating forever with each pass taking 1.2 seconds.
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
                closeDrawerHint(v);
            });
        }

        // contentRoot was inflated without a parent, so it is wrapped here and attached to the
        // container created by setContentView.
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(contentRoot);

        viewContainer.addView(layout);

        zoomImageContainer = (FrameLayout) findViewById(R.id.webview_fullscreen_videoview);
        zoomImageFragment = ZoomImageFragment.newInstance("");
        zoomImageFragment.setListener(this);
        // The zoom fragment is attached once, up front, and its container is hidden until an image
        // is shown.
        l3 ft = getSupportFragmentManager().a();
        ft.r(R.id.webview_fullscreen_videoview, zoomImageFragment);
        ft.h();
        // Hidden rather than gone, so the container keeps its layout size for the fragment's first
        // zoom.
        zoomImageContainer.setVisibility(View.INVISIBLE);
    }
}
