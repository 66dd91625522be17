/*
 * Shows one EPUB chapter as horizontally paged columns and keeps the scroll offset locked to whole
 * pages. loadChapter cleans the chapter HTML and adds a generated style block and a trailing
 * marker paragraph. It works out the page width from the display and density, then loads the HTML
 * under a ".dontloadthisfile" base URL. The page script reports back through the HTMLOUT bridge
 * (getContentWidth, getScrollXY), which sets totalPages and javaScriptPageWidth and may trigger a
 * second text-size pass. Touch handling, the gesture listener, the 50 ms auto-focus runnable,
 * scrollTo and onScrollChanged share the public state flags and currentPage to snap scrolls onto
 * page boundaries and to pass page changes to the activity. loadChapter must run before touch or
 * link handling, because it creates the gesture detector, the popup and the chapter parser.
 */
package com.belroto.meb.epub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belroto.meb.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.GlobalState;
import unnamed.HtmlCleaner;
import unnamed.FootNoteExtractor;

public class EpubReaderWebView extends MebEpubWebView {

    /**
     * Set by a move past chapterChangeThreshold and cleared on ACTION_DOWN and in loadChapter;
     * while set, ACTION_UP snaps back with jumpToPage, and taps, scrolls and flings in the gesture
     * listener do nothing.
     */
    public boolean chapterChangeRequested = false;
    /**
     * Body scrollWidth last reported by the page script; loadChapter resets it to -1 until the
     * first report arrives.
     */
    public int contentWidth = -1;
    public LayoutInflater layoutInflater;
    /**
     * Stored by shouldOverrideUrlLoading and read by the long-click handler to show a footnote
     * toast, which then clears it.
     */
    public String lastClickedUrl;
    public FootNoteExtractor chapterParser;
    /**
     * Path of the chapter now loaded; callbacks compare URLs and JavaScriptInterface.expectedUrl
     * against it so results from an earlier load are ignored.
     */
    public String htmlFilePath;
    /**
     * Set in onPageFinished when an anchor link stays in this chapter; the next scrollTo consumes
     * it, turning the scroll x into a page and clearing the loading state. While it is set,
     * onPageFinished does not request a new content width.
     */
    public boolean isAnchorJumped = false;
    /**
     * Holds the trimmed raw chapter text that loadChapter received as rawString; setPageMode and
     * setDisplayMode pass it back to loadChapter to rebuild the page.
     */
    public String fontPath;
    /**
     * Copy of webViewHeight taken when the chapter's own URL finishes loading; invalidate compares
     * the content height with it to fire preLoadChapter once, then sets it back to -1.
     */
    public int controlWebViewHeight = -1;
    /**
     * Page width in script units; loadChapter seeds it with scaleDpi(pageWidth), getScrollXY
     * re-measures it from the real scroll, and jumpToPage multiplies it by the target page.
     */
    public double javaScriptPageWidth = 0.0;

    /**
     * Assigned by every constructor and again in loadChapter; nearly every path reports page state
     * to it or asks it for the active view.
     */
    public EpubReaderActivity activity;

    /**
     * Set by jumpToAnchor("lastColumn"); when the text-size pass ends in getContentWidth,
     * currentPage moves to the last page and the flag is cleared.
     */
    public boolean isJumpingToLastPage = false;
    /**
     * Last x accepted by scrollTo, used to tell whether the next scroll goes against
     * movingDirection.
     */
    public int oldScrollX = 0;


    /**
     * Display width divided by height; in landscape the swipe thresholds are divided by it, e.g.
     * 1920/1080 = 1.78 turns 0.05 into about 0.028.
     */
    public double resolutionScale;
    /**
     * While set, a reload or repagination maps previousPage of previousTotalPages onto the new
     * page count instead of keeping currentPage.
     */
    public boolean isChangingFont = false;
    public int previousTotalPages = -1;
    public int previousPage = -1;


    /**
     * Content height read on each invalidate, compared with controlWebViewHeight.
     */
    public int invalidatedWebViewHeight = 0;


    /**
     * When true, the next auto-focus tick scrolls exactly to currentPage and clears it;
     * getContentWidth sets it after recomputing the page for a new layout.
     */
    public boolean isTextSizeChanged = true;

    /**
     * Created in loadChapter; onTouchEvent hands events to it, so touches must not arrive before
     * the first loadChapter.
     */
    public GestureDetector gestureDetector;

    /**
     * True only while getContentWidth recomputes currentPage, so the runnable does not overwrite
     * that page with one derived from the stale scroll.
     */
    public boolean scrollListenerBlocked = false;
    /**
     * Set when a saved session page is restored; the next auto-focus tick scrolls to that page and
     * clears it, and scrollTo lets wrong-direction scrolls through while it is set.
     */
    public boolean isFirstTimeAfterJumpToLastPage = false;
    /**
     * A negative value makes the pre-API-19 correction skip one tick per unit, counting up to
     * zero; touches and finished corrections set it back to 0.
     */
    public int autoFocusRetryCount = 0;
    public Handler handler = new Handler();
    /**
     * Guards startAutoFocusAfter against posting the runnable twice; stopAutoFocusing clears it
     * and the runnable sets it again each time it reposts.
     */
    public boolean isAutoFocusScheduled = false;
    /**
     * True after the runnable has issued a jumpToPage correction, until a later tick finds the
     * scroll on the page boundary.
     */
    public boolean isAutoFocusing = false;
    /**
     * updatePageFromScroll clears it when the scroll is off a page boundary and sets it once
     * aligned; scrollTo only filters direction while it is true or during a user page scroll.
     */
    public boolean isPageStable = true;
    /**
     * Set when a move crosses actionMoveThreshold and cleared on ACTION_DOWN; it lets scrollTo
     * accept scrolls while the page is still settling and skip the page-zero correction.
     */
    public boolean isPageScrolling = false;
    /**
     * Set when the left edge is tapped on page 1 so scrollTo lets a scroll to x 0 through; cleared
     * once updatePageFromScroll sees page 0.
     */
    public boolean isGoingToFirstPage = false;
    public boolean isTouching = false;
    /**
     * Swipe thresholds as a fraction of pageWidth, e.g. 1080 * 0.05 = 54 pixels of horizontal
     * movement before a move counts.
     */
    public double actionMoveThreshold = 0.05;
    public double chapterChangeThreshold = 0.05;

    public float touchDownX = 0F;
    /**
     * Page at the start of the latest touch event; the footnote link handlers scroll back to it if
     * following the link moved the view.
     */
    public int lastTouchPage = 0;

    /**
     * Runs every 50 ms while this view is the activity's active one. It applies pending snaps,
     * maps the page after a font or mode change, and otherwise derives currentPage from the
     * scroll. It then pushes page info to the activity and, below API 19, pulls an unsettled
     * scroll back onto the page boundary.
     */
    public Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (isTextSizeChanged) {
                GlobalState.logDebugTagged("CheckEpubScrollTo", "if isTextSizeChanged scrollTo");
                // The offset is registered as ignored first, so onScrollChanged treats the
                // resulting scroll as this view's own and does not revert it.
                addIgnoredScrollX((int) ((double) currentPage * pageWidth));
                scrollTo((int) ((double) currentPage * pageWidth), 0);
                isTextSizeChanged = false;
            }

            if (isFirstTimeAfterJumpToLastPage) {
                GlobalState.logDebugTagged("CheckEpubScrollTo", "isFirstTimeAfterJumpToLastPage scrollTo "
                        + "currentPage = " + currentPage);
                addIgnoredScrollX((int) ((double) currentPage * pageWidth));
                scrollTo((int) ((double) currentPage * pageWidth), 0);
                isFirstTimeAfterJumpToLastPage = false;
            }

            if (isChangingFont) {
                // Integer mapping of the old position onto the new count, e.g. page 6 of 12 with
                // 20 new pages gives 20*6/12 = 10; previousTotalPages must be nonzero here,
                // because integer division by zero throws.
                currentPage = totalPages * previousPage / previousTotalPages;
                if (currentPage >= totalPages)
                    currentPage = totalPages - 1;

                // With no page count yet the flag stays set, so the same mapping is retried on the
                // next tick.
                if (totalPages > 0) {
                    GlobalState.logDebug("isChangingFont done on page " + currentPage + "/" + totalPages);
                    isChangingFont = false;
                } else {
                    GlobalState.logDebug("isChangingFont totalPage <= 0 ... waiting for totalPage");
                }

                activity.onFontChangeFinished();

            } else {

                if (!scrollListenerBlocked) {
                    updatePageFromScroll();
                }
            }

            activity.updateTotalPages(totalPages, EpubReaderWebView.this);
            activity.updateCurrentPage(currentPage, EpubReaderWebView.this);
            activity.refreshPageInfo();

            if (isLoading) {
                setProgressVisibility(View.VISIBLE);
            } else {
                setProgressVisibility(View.INVISIBLE);
            }


            // The correction below runs only on API levels under 19; newer levels rely on the
            // scrollTo and onScrollChanged filters instead.
            if (Build.VERSION.SDK_INT < 19) {

                // No correction while a finger is down; the retry state is reset so correction
                // starts fresh after release.
                if (isTouching) {

                    autoFocusRetryCount = 0;
                    isAutoFocusing = false;
                } else {
                    if (!isPageStable) {
                        if (autoFocusRetryCount < 0) {
                            autoFocusRetryCount++;
                            isAutoFocusing = false;

                        } else {
                            GlobalState.logInfoTagged("Check", "**** " + "isAutoFocusing");
                            int pageForScroll = currentPage;

                            // Target offset of the current page, e.g. page 3 at pageWidth 1080
                            // gives 3240, compared with the real scroll.
                            int scrollTo = (int) (pageForScroll * pageWidth);
                            int realX = getScrollX();
                            movingDirection = 0;
                            // Already aligned: a running correction is finished and the retry
                            // count reset.
                            if (scrollTo == realX) {
                                if (!isAutoFocusing) {
                                    GlobalState.logDebug("Auto focus IDLE");
                                } else {
                                    GlobalState.logInfoTagged("Check", "**** " + "isAutoFocusing do nothing");

                                    isAutoFocusing = false;
                                    autoFocusRetryCount = 0;
                                }
                            } else {
                                if (!isAutoFocusing) {
                                    // Starts one correction; jumpToPage stops the pending ticks
                                    // and schedules the runnable again after 100 ms.
                                    isAutoFocusing = true;


                                    GlobalState.logDebugTagged("CheckEpubJumpToPage", "auto focusing on page " + currentPage + " scrollTo " + scrollTo + " from x: " + realX);
                                    jumpToPage(currentPage);

                                } else {

                                    if (!(Build.VERSION.SDK_INT < 19)) {
                                        GlobalState.logWithTag("CheckEpubJumpToPage", "auto focusing on page " + currentPage + " scrollTo " + scrollTo + " from x: " + realX);
                                        jumpToPage(currentPage);
                                    }
                                }

                            }
                        }
                    }
                }
            }


            // The runnable reposts itself only while this view is active; otherwise the ticks
            // stop, but isAutoFocusScheduled stays true until stopAutoFocusing runs.
            if (activity.isActiveWebView(EpubReaderWebView.this)) {
                isAutoFocusScheduled = true;
                handler.postDelayed(this, 50);
            }

        }
    };

    /**
     * Page margin in density-independent units, set in loadChapter as 2.5% of display width, e.g.
     * 27 px at 480 dpi gives 9.
     */
    public int margin;


    /**
     * Posts the load to the activity's UI thread; loadUrl routes here for calls made off the main
     * thread, such as the JavaScript bridge callbacks.
     */
    public void loadUrlOnUiThread(final String url) {

        GlobalState.logTiming("WebView loadUrlOnUiThread: " + url);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });

    }


    /**
     * Loads about:blank instead of the framework's clearView; loadChapter calls it before new
     * content on API levels above 15.
     */
    @Override
    public void clearView() {

        loadUrl("about:blank");
    }

    /**
     * Changes the progress bar only when the visibility differs, and does nothing if no bar has
     * been set.
     */
    public final void setProgressVisibility(int v) {
        if (progressBar != null && progressBar.getVisibility() != v) {
            progressBar.setVisibility(v);
        }

    }

    /**
     * Drops the chapter path and stored chapter text and removes pending auto-focus ticks.
     */
    @Override
    public void release() {
        fontPath = null;
        htmlFilePath = null;
        handler.removeCallbacks(autoFocusRunnable);
        System.gc();
    }

    /**
     * Installs the link and page-load handlers; loadChapter calls it on every load.
     */
    public final void setupWebClients() {
        setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                lastClickedUrl = url;
                GlobalState.logTraceTagged("Check", "\t\t\tshouldOverrideUrlLoading url " + url);
                // file URLs are links inside the book; any other scheme is handed to another app.
                if (url.startsWith("file")) {
                    // Without the marker the link points at another chapter file, opened by file
                    // name through the activity; with the marker it is an in-chapter anchor
                    // rewritten by loadChapter on API 19 and above.
                    if (!url.contains("(ANDROID_ANCHOR_V19)")) {
                        String fileName = Uri.parse(url).getLastPathSegment();

                        activity.openChapterFile(fileName);


                    } else {

                        if (url.contains(".dontloadthisfile#")) {
                            // The anchor is everything after the marker, e.g.
                            // "...dontloadthisfile#note3" gives "note3".
                            String anchor = url.substring(url.indexOf(".dontloadthisfile#")
                                    + ".dontloadthisfile#".length());
                            if (!anchor.equals("")) {
                                // A nonempty footnote text means a footnote link, shown in a
                                // popup; otherwise the anchor is followed in place if the URL
                                // belongs to this chapter.
                                if (!"".equals(chapterParser.getFootNoteDetail(anchor))) {
                                    showFootnotePopup(chapterParser.getFootNoteDetail(anchor));

                                    // Following the link may have moved the view, so it returns to
                                    // the page where the touch began.
                                    if (currentPage != lastTouchPage) {
                                        GlobalState.logInfoTagged("Check", "onPageFinished scrollToPage call from " + currentPage);
                                        scrollToPage(lastTouchPage);
                                        activity.updateCurrentPage(lastTouchPage, EpubReaderWebView.this);
                                    }

                                } else {
                                    if (url != null && htmlFilePath != null && url.contains(htmlFilePath)) {
                                        GlobalState.logInfoTagged("Check", "shouldOverrideUrlLoading jump anchor same url: " + htmlFilePath);
                                        jumpToAnchor(anchor);
                                    }
                                }
                            }
                        }
                    }

                } else {

                    // Any non-file link opens through ACTION_VIEW; with no app to handle it, only
                    // a warning is logged.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        GlobalState.logWarning("No activity to open url: " + url);
                    }


                }

                // Every URL is reported as handled, so the WebView itself never navigates away
                // from the loaded chapter.
                return true;
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                GlobalState.logTraceTagged("Check", "\t\t\tonPageStarted url " + url);

                super.onPageStarted(view, url, favicon);
            }


            public void onPageFinished(WebView view, final String url) {
                GlobalState.logTraceTagged("Check", "\t\t\tonPageFinished url " + url);

                // Below API 19 anchor links are not rewritten, so in-chapter anchors show up here
                // as finished pages whose URL carries the marker.
                if (url != null && (url.contains(".dontloadthisfile#"))) {
                    String anchor = url.substring(url.indexOf(".dontloadthisfile#")
                            + ".dontloadthisfile#".length());
                    if (!anchor.equals("")) {
                        if (!"".equals(chapterParser.getFootNoteDetail(anchor))) {
                            showFootnotePopup(chapterParser.getFootNoteDetail(anchor));
                            if (currentPage != lastTouchPage) {
                                GlobalState.logInfoTagged("Check", "onPageFinished scrollToPage call from " + currentPage);
                                scrollToPage(lastTouchPage);
                                activity.updateCurrentPage(lastTouchPage, EpubReaderWebView.this);
                            }
                        } else {
                            if (url != null && htmlFilePath != null && url.contains(htmlFilePath)) {
                                GlobalState.logInfoTagged("Check", "onPageFinished pageFinish jump anchor same url ");
                                // The anchor scroll that follows is caught by scrollTo through
                                // isAnchorJumped; the progress indicator stays up until then.
                                isAnchorJumped = true;
                                isLoading = true;
                                setProgressVisibility(View.VISIBLE);


                            }
                        }
                    }
                }
                if (!isAnchorJumped) {
                    GlobalState.logDebug("onPageFinished isAnchorJumped");
                    // Asks the page for body scrollWidth; the answer arrives in
                    // JavaScriptInterface.getContentWidth, which sets totalPages.
                    EpubReaderWebView.this.loadUrl("javascript:window.HTMLOUT.getContentWidth(document.getElementsByTagName('body')[0].scrollWidth,document.getElementsByTagName('body')[0].style.width);");

                }
                if (url != null && htmlFilePath != null && url.contains(htmlFilePath)) {
                    // Records the height that invalidate later compares with the content height to
                    // decide when to preload.
                    controlWebViewHeight = webViewHeight;
                    GlobalState.logDebugTagged("Checkpreload", "onPageFinished " + url + " controllWebViewHeight "
                            + controlWebViewHeight);
                    activity.onChapterLoaded();
                }

                super.onPageFinished(view, url);
            }
        });

        setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                GlobalState.logTraceTagged("Check", "\t\t\tonProgressChanged newProgress " + progress);


                super.onProgressChanged(view, progress);
            }
        });
    }

    /**
     * Needs the popup created in loadChapter; the width is 60% of the display in landscape and 90%
     * in portrait, e.g. 1080 px portrait gives 972.
     */
    public void showFootnotePopup(String content) {
        if (footnotePopup != null && activity != null) {
            footnoteText.setText(content.trim());
            footnoteText.setDrawingCacheEnabled(true);
            if (GlobalState.isTablet(activity)) {
                footnoteText.setTextSize(30);

                int p_all = 30;
                footnoteText.setPadding(p_all, p_all, p_all, p_all);
            }

            if (footnotePopup.getBackground() == null) {
                // PopupWindow needs a background drawable to react to outside touches.
                footnotePopup.setBackgroundDrawable(new BitmapDrawable());

            }

            int popupWidth;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWidth = (int) (((double) activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.6);
            } else {
                popupWidth = (int) (((double) activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.9);
            }
            footnotePopup.setWidth(popupWidth);

            footnotePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            footnotePopup.showAtLocation(EpubReaderWebView.this, Gravity.CENTER, 0, 0);


        }

    }


    public void startAutoFocus() {

        startAutoFocusAfter(0);

    }

    /**
     * Clamps to the last page, registers the target offset as ignored and clears movingDirection
     * so scrollTo's direction checks let the scroll through.
     */
    @Override
    public void scrollToPage(int page) {
        currentPage = page;
        if (currentPage >= totalPages) {
            currentPage = totalPages - 1;
        }

        GlobalState.logInfoTagged("CheckEpubScrollTo", "scrollToPage to " + page);
        addIgnoredScrollX((int) ((double) currentPage * pageWidth));
        movingDirection = 0;
        scrollTo((int) ((double) currentPage * pageWidth), 0);
        activity.updateCurrentPage(currentPage, EpubReaderWebView.this);


    }

    /**
     * Does nothing while a run is already scheduled; otherwise it removes pending ticks and posts
     * a new one only if this view is active.
     */
    public void startAutoFocusAfter(int time) {

        GlobalState.logDebugTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "webview startAutoFocusing");

        if (isAutoFocusScheduled)
            return;


        isAutoFocusScheduled = true;

        handler.removeCallbacks(autoFocusRunnable);
        if (activity.isActiveWebView(EpubReaderWebView.this)) {
            GlobalState.logWithTag("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "webview startAutoFocusing " + autoFocusRunnable.hashCode());
            handler.postDelayed(autoFocusRunnable, time);

        }

    }

    /**
     * "firstPage" scrolls to page 0, "lastColumn" asks the script for its last page, and any other
     * name is passed to the script's anchor function; null or empty anchors are ignored.
     */
    @Override
    public void jumpToAnchor(String anchor) {

        if (anchor != null && !"".equals(anchor)) {

            GlobalState.logDebugTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), " Jump to " + anchor);

            if (anchor.equals("firstPage")) {
                scrollToPage(0);
            } else if (anchor.equals("lastColumn")) {
                GlobalState.logWithTag("Check", "Jump to " + anchor);

                isJumpingToLastPage = true;
                // isJumpingToLastPage makes the next finished text-size pass in getContentWidth
                // set currentPage to the last page.
                loadUrl("javascript:gotoLastPage(" + scaleDpi(pageWidth) + ");");
            } else {

                String anchorLiteral = escapeJsString(anchor);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    loadUrl("javascript:gotoAnchor('" + anchorLiteral + "'," + scaleDpi(pageWidth) + "," + pxToDp(10000) + ");");
                } else {
                    loadUrl("javascript:gotoAnchorVer3('" + anchorLiteral + "'," + scaleDpi(pageWidth) + "," + pxToDp(10000) + ");");
                }
            }
        }

    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == ':') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }


    /**
     * Target of the last jumpToPage; onScrollChanged lets all scrolls pass until the rounded
     * scroll reaches this page, then sets it back to -1.
     */
    public int jumpTargetPage = -1;

    @Override
    public void jumpToPage(final int pageNo) {


        double actualScrollX = pageNo * pageWidth;
        // Exact comparison of the page offset with the scroll, e.g. page 2 at 1081 gives 2162; if
        // they match, only currentPage is updated and no script call is made.
        if (actualScrollX == getScrollX()) {
            GlobalState.logTraceTagged("Check" + activity.getWebViewIndex(this), "jumpToPage ---- already on right position");

            currentPage = pageNo;
            if (currentPage >= totalPages) {
                currentPage = totalPages - 1;
            }

            return;
        }

        int newPageNo = pageNo;

        if (newPageNo >= totalPages) {
            newPageNo = totalPages - 1;
        }
        jumpTargetPage = newPageNo;


        // Pending ticks are removed so the old target is not corrected toward while the script
        // scrolls; the runnable restarts 100 ms later.
        stopAutoFocusing();

        currentPage = newPageNo;

        GlobalState.logInfo("javaScriptPageWidth " + javaScriptPageWidth);

        double sdkScrollW = javaScriptPageWidth;
        double sdkWebViewW = newPageNo;
        // Ratio of script units to pixels, 160/densityDpi, e.g. 0.333 at 480 dpi.
        double sdkPercentage = (double) ((double) scaleDpi(100) / 100);

        GlobalState.logDebugTagged("Check", "Jump to page " + newPageNo);

        // The script gets the page, the pixel width, that ratio and the target offset in script
        // units, e.g. javaScriptPageWidth 360.33 times page 4 gives 1441.33.
        String gotoPageUrl = "javascript:gotoPage(" + newPageNo + "," + pageWidth + "," + sdkPercentage + "," + sdkScrollW * sdkWebViewW + ");";

        GlobalState.logInfoTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "jumpToPage --- " + gotoPageUrl + " >> " + sdkWebViewW * pageWidth * (scaleDpi(100) / 100));
        loadUrl(gotoPageUrl);
        // Page 0 is not reported to the activity from here.
        if (newPageNo != 0) {
            activity.updateCurrentPage(newPageNo, EpubReaderWebView.this);
        }


        startAutoFocusAfter(100);

    }

    /**
     * Maps the size level to a script scale factor: phones use 0.2*(n-1)+1.2, so level 3 gives
     * 1.6; tablets use 1.7+0.35*(n-1), so level 3 gives 2.4. It then requests the content width
     * again so getContentWidth repaginates.
     */
    @Override
    public void changeTextSize(int fontSize) {

        GlobalState.logDebugTagged("check" + activity.getWebViewIndex(EpubReaderWebView.this), "changeTextSize " + fontSize);

        this.fontSize = fontSize;
        isLoading = true;


        float fontSizeChange3;
        if (GlobalState.isTablet(activity)) {
            fontSizeChange3 = 1.7F + (fontSize - 1) * 0.35F;
        } else {
            fontSizeChange3 = 0.2F * (fontSize - 1) + 1.2F;
        }
        loadUrl("javascript:setFontSize(" + fontSizeChange3 + ");");


        // Cleared here; getContentWidth sets it again after working out the page for the new
        // layout, so the runnable snaps once.
        isTextSizeChanged = false;
        this.loadUrl("javascript:window.HTMLOUT.getContentWidth(document.getElementsByTagName('body')[0].scrollWidth,document.getElementsByTagName('body')[0].style.width);");


    }

    @Override
    public void stopAutoFocusing() {

        GlobalState.logDebugTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "webview stopAutoFocusing " + autoFocusRunnable.hashCode());
        this.handler.removeCallbacks(autoFocusRunnable);
        isAutoFocusScheduled = false;
    }


    /**
     * Returns totalPages whenever it is nonzero, including -1 before the first measurement;
     * otherwise currentPage if nonzero, else -1.
     */
    @Override
    public int getPageCount() {
        if (totalPages != 0) {
            return totalPages;
        } else if (currentPage != 0) {
            return currentPage;
        }
        return -1;
    }


    /**
     * A no-op for the same mode; otherwise it saves the current position for mapping through
     * isChangingFont and reloads the chapter from the stored path and chapter text.
     */
    @Override
    public void setPageMode(int newMode) {
        if (newMode == pageMode)
            return;

        pageMode = newMode;
        isLoading = true;
        setProgressVisibility(View.VISIBLE);
        isChangingFont = true;
        previousTotalPages = totalPages;
        previousPage = currentPage;

        activity.onChapterReload();
        loadChapter(activity, htmlFilePath, fontPath, progressBar, lastStatus);


    }

    /**
     * Same reload sequence as setPageMode, triggered by a display mode change.
     */
    @Override
    public void setDisplayMode(int newMode) {
        if (displayMode == newMode)
            return;

        displayMode = newMode;
        isLoading = true;
        setProgressVisibility(View.VISIBLE);
        isChangingFont = true;
        previousTotalPages = totalPages;
        previousPage = currentPage;

        activity.onChapterReload();
        loadChapter(activity, htmlFilePath, fontPath, progressBar, lastStatus);
    }

    /**
     * All scrolls pass through here, including those issued by WebView itself. The branches
     * handle, in order, an anchor jump, an unexpected scroll while on page 0, an unexpected scroll
     * back to 0, and otherwise the direction and one-page limits.
     */
    @Override
    public void scrollTo(int x, int y) {
        GlobalState.logDebugTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "calling scrollTo x" + x + " y" + y + " x*" + (currentPage * pageWidth));


        if (isAnchorJumped) {

            isAnchorJumped = false;
            int newTag;

            // Truncates the anchor offset to a page, e.g. x 5000 at pageWidth 1081 gives page 4,
            // which jumpToPage then aligns exactly.
            newTag = (int) (((double) x) / pageWidth);


            GlobalState.logVerboseTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "anchor jumpToPage " + newTag + "(" + ((double) x) / pageWidth + ")");
            jumpToPage(newTag);

            isLoading = false;
            setProgressVisibility(View.INVISIBLE);
        } else if (x != 0 && (currentPage == 0) && !isPageScrolling) {
            // Rounds to the nearest page, e.g. x 3300 at 1081 gives (3300+540.5)/1081 = 3.55, so
            // page 3, and scrolls to exactly 3243.
            currentPage = (int) ((((double) x) + 0.5 * pageWidth) / pageWidth);
            if (currentPage >= totalPages) {
                currentPage = totalPages - 1;
            }

            activity.updateCurrentPage(currentPage, EpubReaderWebView.this);

            GlobalState.logInfoTagged("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "x != 0 && currentPage == 0 && !isPageScrolling >> scrollTo Page " + currentPage);


            super.scrollTo((int) ((double) currentPage * pageWidth), y);

        } else if (x == 0 && currentPage != 0 && !isTouching && !isGoingToFirstPage) {

            GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "dont scroll back to first (isTouching = " + isTouching + ", isGoingToFirstPage = " + isGoingToFirstPage + ")");


            // A scroll to x 0 while on a later page, with no touch and no intended return to the
            // first page, is replaced by staying on the current page.
            super.scrollTo((int) ((double) currentPage * pageWidth), y);


        } else {
            if (isPageStable || isPageScrolling) {

                // A scroll against the current direction of movement (x falling while
                // movingDirection is 1, or rising while it is -1) is dropped. It goes through only
                // when a pending snap or a vertical change needs it.
                if ((movingDirection == 1 && x < oldScrollX) || (movingDirection == -1 && x > oldScrollX)) {

                    GlobalState.logWithTag("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\tWrong direction " + movingDirection);
                    if (!isFirstTimeAfterJumpToLastPage && !isTextSizeChanged && y == getScrollY()) {

                        GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\tWrong direction skip scrolling");
                        // Returning here also skips updating oldScrollX, so the next check still
                        // compares against the last accepted x.
                        return;


                    } else {


                        GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\tWrong direction but have to scroll");

                    }

                } else if (movingDirection == 1 && x > ((double) currentPage * pageWidth) || movingDirection == -1 && x < ((double) currentPage * pageWidth)) {
                    GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\tdon't scroll more than 1 page");

                    if (isGoingToFirstPage) {
                        GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\tisGoingToFirstPage");

                    } else {
                        GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\t!isGoingToFirstPage x " + x + " currentPage * webViewWidth " + (currentPage * pageWidth));
                        GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "**** trying to croll to page " + (((double) x) / pageWidth) + " when currentPage is " + currentPage);

                        // A scroll past the current page's boundary in the direction of movement
                        // is clamped to that boundary, limiting a move to one page at a time.
                        x = (int) ((double) currentPage * pageWidth);

                    }

                } else {
                    GlobalState.logTraceTagged("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "normal call scrollTo direction " + movingDirection);

                }


            } else {

                GlobalState.logInfoTagged("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), "scrollTo skip scrolling");

            }

            super.scrollTo(x, y);
        }

        GlobalState.logWithTag("CheckEpubScrollTo" + activity.getWebViewIndex(EpubReaderWebView.this), ">>> currentPage:" + currentPage + " oldScrollX:" + oldScrollX + " x:" + x);
        // Stores the x actually used, after any clamping, for the next direction check.
        oldScrollX = x;

    }

    /**
     * Rounds the scroll to the nearest page, clamps it to the valid range and sets movingDirection
     * and isPageStable from how the page or offset changed.
     */
    public final void updatePageFromScroll() {
        int oldPage = currentPage;

        // Example: scroll 1700 at pageWidth 1081 gives (1700+540.5)/1081 = 2.07, so page 2.
        currentPage = (int) ((((double) getScrollX()) + 0.5 * pageWidth) / pageWidth);


        if (currentPage < 0) {
            currentPage = 0;
        } else if (currentPage >= totalPages) {
            currentPage = totalPages - 1;

        }
        // A page change marks the view unstable, with the direction depending on whether the page
        // number grew or shrank.
        if (oldPage != currentPage) {
            isPageStable = false;
            if (oldPage < currentPage)
                movingDirection = MebEpubWebView.DIRECTION_LEFT;
            else
                movingDirection = MebEpubWebView.DIRECTION_RIGHT;
            GlobalState.logTraceTagged("CheckPageChangeRunnable", "PageChange from " + oldPage + " to " + currentPage + " movingDirection " + movingDirection);

        } else {
            // Same page but off its boundary: still unstable, with the direction taken from which
            // side of the boundary the scroll lies on.
            if (getScrollX() > (int) (currentPage * pageWidth)) {
                isPageStable = false;
                movingDirection = MebEpubWebView.DIRECTION_LEFT;
                GlobalState.logTraceTagged("CheckPageChangeRunnable", "PageChange from " + oldPage + " to " + currentPage + " DIRECTION_LEFT " + getScrollX() + ":" + (int) (currentPage * pageWidth));

            } else if (getScrollX() < (int) (currentPage * pageWidth)) {
                isPageStable = false;
                movingDirection = MebEpubWebView.DIRECTION_RIGHT;
                GlobalState.logTraceTagged("CheckPageChangeRunnable", "PageChange from " + oldPage + " to " + currentPage + " DIRECTION_RIGHT " + getScrollX() + ":" + (int) (currentPage * pageWidth));

            } else {
                if (!isPageStable) {
                    // the page has just settled: ask the page script for its real scroll position
                    loadUrl("javascript:window.HTMLOUT.getScrollXY(getScrollXY()[0],getScrollXY()[1]);");

                }
                // Setting it after the check means the scroll query is sent only once each time
                // the page settles.
                isPageStable = true;
            }
        }


        // Reaching page 0 ends the intended return to the first page, so scrollTo goes back to
        // blocking scrolls to x 0.
        if (currentPage == 0 && isGoingToFirstPage) {
            isGoingToFirstPage = false;
            GlobalState.logInfoTagged("Check", "now on firstpage, set isGoingToFirstPage to " + isGoingToFirstPage);
        }
    }


    /**
     * Drives paging by hand. A move past the threshold asks the activity to change page, and a tap
     * near either edge turns the page. On release after a drag the view snaps with jumpToPage, and
     * taps in the middle go on to the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Saved before any other handling, so link handlers triggered by this touch can return to
        // the page it started on.
        lastTouchPage = currentPage;


        // On API 19 and above, move events are not passed to the WebView, so the content does not
        // follow the finger; page changes go through changePage instead.
        if (!(Build.VERSION.SDK_INT < 19) && (ev.getAction() == MotionEvent.ACTION_MOVE)) {
            GlobalState.logWithTag("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "skip touch move event");
        } else {
            GlobalState.logDebugTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "super.onTouchEvent(ev);");
            super.onTouchEvent(ev);
        }

        GlobalState.logInfoTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "isLoading " + isLoading + ", changeTextSizeAfterLoad " + changeTextSizeAfterLoad);
        // While loading or before the text-size pass after load has finished, the event is still
        // forwarded to the WebView but no paging happens.
        if (isLoading || changeTextSizeAfterLoad) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            GlobalState.logDebugTagged("Check", "MotionEvent.ACTION_MOVE on currentPage = " + (currentPage + 1) + "/" + totalPages);

            GlobalState.logWithTag("Check", "actionMoveThreshold: " + actionMoveThreshold);

            // Dragging right by more than the threshold, e.g. 54 px at 1080, asks the activity to
            // change page with (1, -1) and marks a drag.
            if (ev.getX() > touchDownX + pageWidth * (actionMoveThreshold)) {
                movingDirection = MebEpubWebView.DIRECTION_RIGHT;

                GlobalState.logDebugTagged("Check", "changePage MotionEvent.ACTION_MOVE DIRECTION_RIGHT on currentPage = " + (currentPage + 1) + "/" + totalPages);

                activity.changePage(1, -1, EpubReaderWebView.this);
                isDragging = true;
                isPageScrolling = true;
                return false;

            } else if (ev.getX() < touchDownX - pageWidth * (actionMoveThreshold)) {
                movingDirection = MebEpubWebView.DIRECTION_LEFT;

                GlobalState.logDebugTagged("Check", "changePage MotionEvent.ACTION_MOVE DIRECTION_LEFT on currentPage = " + (currentPage + 1) + "/" + totalPages);
                activity.changePage(-1, 1, EpubReaderWebView.this);
                isDragging = true;
                isPageScrolling = true;
                return false;

            }


            // Past chapterChangeThreshold on the first page (dragging right) or the last page
            // (dragging left), the page change is requested and chapterChangeRequested makes the
            // release snap back.
            if (ev.getX() > touchDownX + pageWidth * chapterChangeThreshold) {

                GlobalState.logDebugTagged("Check", "changeChapter MotionEvent.ACTION_MOVE DIRECTION_RIGHT on currentPage = " + (currentPage + 1) + "/" + totalPages);

                if (currentPage <= 0) {
                    activity.changePage(1, -1, EpubReaderWebView.this);
                }

                if (!chapterChangeRequested) {
                    chapterChangeRequested = true;
                }
                return true;

            } else if (ev.getX() < touchDownX - pageWidth * chapterChangeThreshold) {

                GlobalState.logDebugTagged("Check", "changeChapter MotionEvent.ACTION_MOVE DIRECTION_LEFT on currentPage = " + (currentPage + 1) + "/" + totalPages);


                if (currentPage >= totalPages - 1) {
                    activity.changePage(-1, 1, EpubReaderWebView.this);
                }

                if (!chapterChangeRequested) {
                    chapterChangeRequested = true;
                }
                return true;


            }
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch resets the direction, the drag flags and the down position that all
            // thresholds are measured from.
            movingDirection = 0;
            touchDownX = ev.getX();
            isDragging = false;
            chapterChangeRequested = false;
            isPageScrolling = false;

            isTouching = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            // After a drag or a chapter swipe, release snaps to the page currently tracked.
            if (chapterChangeRequested || isDragging) {

                jumpToPage(currentPage);
                return true;
            } else if (ev.getX() > pageWidth * 0.915) {

                movingDirection = activity.pageDirection * 1;

                activity.changePage(activity.pageDirection * -1, activity.pageDirection * 1, EpubReaderWebView.this);

                return true;
            } else if (ev.getX() < pageWidth * 0.085) {
                // From page 1 the left-edge tap leads to page 0, so scrollTo must let the scroll
                // to x 0 through.
                if (currentPage == 1) {
                    isGoingToFirstPage = true;
                }
                movingDirection = activity.pageDirection * -1;

                activity.changePage(activity.pageDirection * 1, activity.pageDirection * -1, EpubReaderWebView.this);

                return true;

            } else {
                GlobalState.logDebugTagged("Check", "x = " + getScrollX() + ", page: " + ((double) getScrollX()) / pageWidth);


                // Any other release snaps to the current page and lets the detector decide on
                // taps, scrolls and flings.
                jumpToPage(currentPage);
                return gestureDetector.onTouchEvent(ev);
            }


        }

        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Gesture callbacks for touches that onTouchEvent hands on. onDown returns true so the
     * detector keeps tracking the gesture, and a single tap in the middle half, e.g. 270 to 810 of
     * 1080 px, toggles the menu unless a chapter swipe was requested.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            if (!chapterChangeRequested && (e.getX() > pageWidth * 0.25) && (e.getX() < pageWidth * 0.75)) {

                activity.toggleMenu();


            }


            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            GlobalState.logWithTag("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\tGestureDetector onScroll");

            // Without a drag or chapter swipe, a scroll only snaps to the current page.
            if (!isDragging && !chapterChangeRequested) {
                jumpToPage(currentPage);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            GlobalState.logWithTag("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "\t\t\tGestureDetector onFling");

            if (!isDragging && !chapterChangeRequested) {
                // A fling whose start lies right of its end moves with changePage(-1, 1), the
                // opposite fling with (1, -1).
                if (e1.getRawX() > e2.getRawX()) {
                    activity.changePage(-1, 1, EpubReaderWebView.this);
                } else {
                    activity.changePage(1, -1, EpubReaderWebView.this);
                }

            } else {
                return false;
            }


            return true;
        }
    };


    /**
     * Resets paging state, computes thresholds, margins and page width from the display, and sets
     * up the bridge, the footnote popup and the handlers. It then loads the cleaned chapter HTML,
     * and the page count arrives later through getContentWidth. rawString must not be null, since
     * it is trimmed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadChapter(Activity context, String htmlUrl, String rawString, ProgressBar progressBar, int status) {
        this.lastStatus = status;
        // The first getContentWidth after this load starts a text-size pass and the second one
        // ends it; touches do no paging until then.
        this.changeTextSizeAfterLoad = true;
        this.isJumpingToLastPage = false;
        GlobalState.logWithTag("CheckInitView", "changeTextSizeAfterLoad: " + changeTextSizeAfterLoad);

        GlobalState.logDebugTagged("CheckHTML", "htmlfile location: " + htmlUrl);

        int sdkVersion = (int) Build.VERSION.SDK_INT;
        // clearView, which loads about:blank here, runs only on API levels above 15, and software
        // layering only above 16.
        if (sdkVersion > 15) {
            GlobalState.logTiming("clearView!");
            clearView();
        }

        if (sdkVersion > 16) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        this.setDrawingCacheEnabled(true);
        stopAutoFocusing();
        this.activity = (EpubReaderActivity) context;


        gestureDetector = new GestureDetector((EpubReaderActivity) activity, gestureListener);

        // -1 marks the page count as unknown until the script reports the content width.
        totalPages = -1;
        if (progressBar == null) {
            this.progressBar = new ProgressBar((EpubReaderActivity) activity);
        } else {
            this.progressBar = progressBar;
        }
        isDragging = false;
        chapterChangeRequested = false;
        contentWidth = -1;

        isLoading = true;

        htmlFilePath = htmlUrl;
        fontPath = rawString.trim();

        controlWebViewHeight = -1;
        invalidatedWebViewHeight = 0;

        // A mode-change reload restores the saved page; otherwise a pending session page gives a
        // nonzero starting page that getContentWidth replaces once totalPages is known.
        if (isChangingFont) {

            currentPage = previousPage;
            activity.updateCurrentPage(currentPage, EpubReaderWebView.this);

        } else {
            if (activity.getPreviousSessionPage() != -1) {

                currentPage = 7;

            } else {
                currentPage = 0;
            }
        }

        if (GlobalState.isTablet(activity)) {

            actionMoveThreshold = 0.05;
            chapterChangeThreshold = 0.05;

        } else {
            actionMoveThreshold = 0.05;
            chapterChangeThreshold = 0.05;
        }

        // Used below to shrink the swipe thresholds in landscape, where pageWidth is larger.
        resolutionScale = ((double) activity.getWindowManager().getDefaultDisplay().getWidth()) / activity.getWindowManager().getDefaultDisplay().getHeight();
        GlobalState.logWithTag("Check", "resolutionScale: " + activity.getWindowManager().getDefaultDisplay().getWidth() + "/" + activity.getWindowManager().getDefaultDisplay().getHeight() + "=" + resolutionScale);


        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionMoveThreshold = actionMoveThreshold / resolutionScale;
            chapterChangeThreshold = chapterChangeThreshold / resolutionScale;

        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        /* Also register a JavaScript function that can be invoked from JavaScript */
        addJavascriptInterface(new JavaScriptInterface(htmlUrl), "HTMLOUT");

        layoutInflater = (LayoutInflater) ((EpubReaderActivity) activity).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footnoteLayout = (RelativeLayout) layoutInflater.inflate(R.layout.footnotepopuplayout, null, false);
        footnoteText = (TextView) footnoteLayout.findViewById(R.id.popupTextview);


        // Created 400 by 300 and focusable; showFootnotePopup sets the real width and wraps the
        // height when shown.
        footnotePopup = new PopupWindow(footnoteLayout, 400, 300, true);

        footnotePopup.setOutsideTouchable(true);
        footnotePopup.setTouchable(true);
        footnotePopup.setFocusable(true);
        // A touch outside the popup dismisses it and is consumed.
        footnotePopup.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    footnotePopup.dismiss();
                    return true;
                }

                return false;
            }
        });
        footnotePopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup));
        footnotePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                GlobalState.logInfoTagged("Check", "\t\t\tPopup dismiss");
            }
        });


        setupWebClients();

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // 2.5% of display width, converted to script units by scaleDpi.
        double realmargin = 0.025 * context.getWindowManager().getDefaultDisplay().getWidth();
        margin = (int) scaleDpi(realmargin);
        // With a null path nothing is loaded, though the long-click handler is still installed.
        if (htmlUrl != null) {

            // chapterParser parses the raw chapter: its getHtmlData output is what gets rendered,
            // and its getFootNoteDetail lookups serve the link handlers.
            chapterParser = new FootNoteExtractor();
            chapterParser.setRawHtml(rawString);
            String htmlFile;

            htmlFile = HtmlCleaner.cleanHtml(chapterParser.getHtmlData());
            // On API 19 and above, anchor links are rewritten to the marked file URL so clicks
            // reach the anchor branch of shouldOverrideUrlLoading. Layout gets the display width
            // minus five margins, the height minus two margins, and the density.
            htmlFile = HtmlCleaner.layoutPage(sdkVersion >= 19
                            ? HtmlCleaner.rewriteAnchorLinks(htmlFile, "file://" + htmlUrl + "(ANDROID_ANCHOR_V19).dontloadthisfile")
                            : htmlFile,
                    htmlUrl, context.getWindowManager().getDefaultDisplay().getWidth() - 5 * margin, context.getWindowManager().getDefaultDisplay().getHeight() - 2 * margin, getDensity());
            GlobalState.logTraceTagged("Check", "WWWWWW " + context.getWindowManager().getDefaultDisplay().getWidth() + "HHHHHH " + context.getWindowManager().getDefaultDisplay().getHeight());
            StringBuilder returnString = new StringBuilder();

            returnString.append(htmlFile);
            GlobalState.logDebugTagged("CheckhtmlFile", returnString.toString());
            boolean usingSvgFont = MebEpubWebView.usingSvgFont;
            GlobalState.logDebugTagged("CheckhtmlFile", "sdk " + sdkVersion + " usingSvgFont " + usingSvgFont);

            // Only documents with a head get the style block and page sizing; otherwise pageWidth
            // and webViewHeight keep their earlier values.
            if (returnString.toString().contains("</head>")) {


                this.webViewHeight = context.getWindowManager().getDefaultDisplay().getHeight();
                this.pageWidth = context.getWindowManager().getDefaultDisplay().getWidth();

                float fontSize = this.fontSize;
                // Same scale formula as changeTextSize, applied to fontSize minus 1.
                fontSize--;
                float fontSizeChange;
                if (GlobalState.isTablet(activity)) {

                    fontSizeChange = fontSize * 0.35F + 1.7F;
                } else {
                    fontSizeChange = 0.2F * fontSize + 1.2F;
                }


                int pos;
                pos = returnString.indexOf("</head>");

                returnString.insert(pos, HtmlCleaner.buildStyle(margin, pxToDp(webViewHeight), margin,
                        ((int) pageWidth - margin * 2),
                        (int) scaleDpi((double) webViewHeight * 0.9 * 0.09),
                        pageMode, usingSvgFont, fontSizeChange, displayMode).toString());


                // Needs a closing body tag; indexOf would return -1 and the insert would throw
                // without one.
                returnString.insert(returnString.indexOf("</body>"),
                        "<p id = \"lastColumn\" ></p>");
                int deviceDisplayHeught = webViewHeight;

                GlobalState.logDebugTagged("Check", "deviceDisplayHeught=" + deviceDisplayHeught + ", webViewHeight="
                        + pxToDp(webViewHeight) + ", pageHeight="
                        + pxToDp((int) ((double) (webViewHeight - 10) - (double) webViewHeight * 0.9 * 0.1)));

                // From here webViewHeight is in script units, which is what onPageFinished copies
                // into controlWebViewHeight for the comparison in invalidate.
                this.webViewHeight = pxToDp(webViewHeight);


                // Rounds the width up to whole script units and converts back, e.g. 1080 px at 420
                // dpi gives 411.43, so 412, and 41200/38.095 gives 1081.5 px.
                int tmp = (int) scaleDpi(pageWidth);

                GlobalState.logInfoTagged("Check", "1 ---- webViewWidth " + pageWidth + ", tmp " + tmp + ", scaleDpi(webViewWidth) " + scaleDpi(pageWidth));
                if (tmp < scaleDpi(pageWidth)) {
                    tmp++;
                }

                pageWidth = ((double) (tmp * 100)) / scaleDpi(100);//int rounding

                GlobalState.logInfoTagged("Check", "2 ---- webViewWidth " + pageWidth + ", tmp " + tmp + ", scaleDpi(webViewWidth) " + scaleDpi(pageWidth));

                int truncatedWidth = (int) pageWidth;
                // A result below the display width, e.g. 1079.9, is raised to the truncated value
                // plus 1, here 1080, so a page never comes out narrower than the screen.
                if (pageWidth < context.getWindowManager().getDefaultDisplay().getWidth()) {
                    pageWidth = truncatedWidth + 1;//get bigger
                }
                javaScriptPageWidth = scaleDpi(pageWidth);
                GlobalState.logInfoTagged("Check", "3 ---- webViewWidth " + pageWidth + ", tmp " + truncatedWidth + ", scaleDpi(webViewWidth) " + scaleDpi(pageWidth));

                GlobalState.logTraceTagged("CheckwebViewWidth " + hashCode(), "webViewWidth " + pageWidth + " javaScriptPageWidth " + javaScriptPageWidth);

            } else {

                GlobalState.logDebugTagged("Check", "resource is not html format.");

            }


            GlobalState.logDebugTagged("CheckhtmlFile", returnString.toString().length() + " trim " + returnString.toString().trim());


            GlobalState.logInfoTagged("CheckextendedHtml", returnString.toString());

            dumpHtmlToFile(returnString, AppConfig.storagePath + "/meb/log.txt");
            // The marked base URL lets relative resources resolve beside the chapter file and puts
            // the marker into every anchor URL the handlers check.
            this.loadDataWithBaseURL("file://" + htmlUrl + ".dontloadthisfile", HtmlCleaner.wrapHtml(returnString.toString()), "text/html", "utf-8", null);
        }


        // On API 19 and above, long presses are consumed with no action. Below that, a long press
        // on a link simulates a DPAD_CENTER press on it, then shows a toast with the footnote for
        // the anchor in lastClickedUrl and clears that URL.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                GlobalState.logTraceTagged("Check", "\t\t\tonLongClick");

                WebView.HitTestResult result = ((WebView) v).getHitTestResult();

                if (!(Build.VERSION.SDK_INT < 19)) {
                    return true;
                }

                if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                        || result.getType() == WebView.HitTestResult.ANCHOR_TYPE) {
                    GlobalState.logTraceTagged("Check", "\t\t\tonLongClick ANCHOR_TYPE");


                    ((WebView) v).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DPAD_CENTER));
                    ((WebView) v).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DPAD_CENTER));

                    String url = lastClickedUrl;
                    if (url != null && (url.contains(".dontloadthisfile#"))) {
                        String anchor = url.substring(url.indexOf(".dontloadthisfile#") + ".dontloadthisfile#".length());
                        if (!anchor.equals("")) {
                            Toast.makeText(getContext(), chapterParser.getFootNoteDetail(anchor), Toast.LENGTH_SHORT).show();
                        }
                    }
                    lastClickedUrl = null;

                }

                return true;
            }
        });


    }

    /**
     * Bridge registered as HTMLOUT; its methods are called from the page script on the WebView's
     * background thread, which is why loadUrl reposts to the UI thread.
     */
    public class JavaScriptInterface {

        /**
         * Flips on each accepted callback while changeTextSizeAfterLoad is set: the first callback
         * after a load runs changeTextSize, and the second ends the pass.
         */
        public boolean changeTextSizeComplete = true;
        public String expectedUrl;

        public JavaScriptInterface(String htmlUrl) {
            // The chapter path this bridge was created for, so reports arriving after another
            // chapter has loaded are ignored.
            this.expectedUrl = htmlUrl;
        }

        @JavascriptInterface
        public void getContentWidth(String width, String desiredWidth) {

            GlobalState.logInfoTagged("Check" + activity.getWebViewIndex(EpubReaderWebView.this), "JavaScriptInterface getContentWidth scroll_x:" + (getScrollX() / pageWidth));

            if (width != null && desiredWidth != null && (expectedUrl.equals(htmlFilePath))) {
                int prevTotalPage = totalPages;

                GlobalState.logDebugTagged("Check", "Result from javascript: " + width + ", desiredWidth = " + desiredWidth);

                contentWidth = Integer.parseInt(width);
                // Integer page count from content width over display width in dp, e.g. 3600 /
                // (1080 px at 480 dpi = 360) = 10.
                totalPages = contentWidth / pxToDp(activity.getWindowManager().getDefaultDisplay().getWidth());


                if (changeTextSizeAfterLoad && changeTextSizeComplete) {
                    changeTextSizeComplete = false;
                    GlobalState.logWithTag("CheckGetContentWidth", "****changeTextSizeAfterLoad_complete: " + changeTextSizeComplete);
                } else if (changeTextSizeAfterLoad && !changeTextSizeComplete) {
                    changeTextSizeComplete = true;
                    GlobalState.logWithTag("CheckGetContentWidth", "****changeTextSizeAfterLoad_complete: " + changeTextSizeComplete);
                }

                // Zero pages means layout is not ready, so the width is requested again, leaving
                // isLoading set.
                if (totalPages == 0) {

                    EpubReaderWebView.this.loadUrl("javascript:window.HTMLOUT.getContentWidth(document.getElementsByTagName('body')[0].scrollWidth,document.getElementsByTagName('body')[0].style.width);");
                    return;


                } else if (isChangingFont) {

                    // After a font or mode reload the old position is mapped, e.g. page 6 of 12
                    // becomes page 10 of 20.
                    currentPage = totalPages * previousPage / previousTotalPages;
                    if (currentPage >= totalPages)
                        currentPage = totalPages - 1;
                    GlobalState.logTraceTagged("Check", "ChangePage after change font to " + currentPage + " " + (totalPages * previousPage / previousTotalPages));


                } else if (activity.getPreviousSessionPage() != -1) {

                    // A saved session value is scaled by totalPages/10000, e.g. 2500 with 40 pages
                    // gives 10.05, truncated to 10; it is then cleared so later loads ignore it.
                    currentPage = (int) ((double) (activity.getPreviousSessionPage() * totalPages) / 10000 + 0.05);
                    if (currentPage >= totalPages)
                        currentPage = totalPages - 1;

                    GlobalState.logDebugTagged("Check", "jump to last page from previous session : page " + currentPage + ", getPreviousSessionPage: " + activity.getPreviousSessionPage());
                    activity.setPreviousSessionPage(-1);
                    isFirstTimeAfterJumpToLastPage = true;
                } else {

                    // On a later page, or at the end of the text-size pass, the relative position
                    // is kept. The last page stays last; otherwise the page is scaled, e.g. page 5
                    // of 20 with 30 pages gives 7.5, so page 7. The 0.0001 keeps a ratio computed
                    // a hair under a whole number from dropping a page.
                    if ((currentPage != 0) || ((changeTextSizeAfterLoad && changeTextSizeComplete))) {
                        scrollListenerBlocked = true;

                        GlobalState.logDebugTagged("Check", currentPage + " :: " + prevTotalPage + " > " + totalPages);
                        int oldPage = currentPage;
                        GlobalState.logDebugTagged("Check", "oldPage: " + oldPage + ", position: " + ((double) currentPage) / prevTotalPage + ", newPage: " + totalPages * (((double) currentPage) / prevTotalPage));

                        if (currentPage == prevTotalPage - 1 && currentPage != 0) {
                            currentPage = totalPages - 1;
                            GlobalState.logInfoTagged("Check", "totalPage change set page to lastpage:" + currentPage);
                        } else {
                            currentPage = (int) (totalPages * (((double) currentPage) / prevTotalPage) + 0.0001);
                            if (currentPage >= totalPages)
                                currentPage = totalPages - 1;

                            GlobalState.logInfoTagged("Check", "totalPage change set page to " + currentPage);

                        }

                        GlobalState.logDebugTagged("Check", "currentPage " + currentPage);
                        scrollListenerBlocked = false;

                        // Makes the next auto-focus tick scroll exactly to the recomputed page.
                        isTextSizeChanged = true;
                    } else {
                        GlobalState.logTraceTagged("Check", "Change text on page 0");
                    }


                }


                if (changeTextSizeAfterLoad && !changeTextSizeComplete) {
                    GlobalState.logInfo("changeTextSizeAfterLoad *** not complete");
                    // Applies the stored font size now that the first layout is measured; it
                    // requests the width again, which comes back as the second callback.
                    changeTextSize(fontSize);

                } else if (changeTextSizeAfterLoad && changeTextSizeComplete) {
                    GlobalState.logInfo("changeTextSizeAfterLoad *** completed");
                    changeTextSizeAfterLoad = false;
                    if (isJumpingToLastPage) {
                        currentPage = totalPages - 1;
                        GlobalState.logWithTag("Check", "isJumppingToLastPage: " + currentPage);
                        isJumpingToLastPage = false;
                    }
                    GlobalState.logWithTag("CheckGetContentWidth", "changeTextSizeAfterLoad: " + changeTextSizeAfterLoad);
                } else {
                    GlobalState.logWithTag("CheckGetContentWidth", "changeTextSizeAfterLoad false");
                }

                // Resumes the ticks that push page info to the activity; it does nothing if they
                // are already scheduled.
                startAutoFocus();


                GlobalState.logDebugTagged("Check", "Totalpage: " + contentWidth + "/" + pxToDp(activity.getWindowManager().getDefaultDisplay().getWidth()) + " = " + totalPages);
                // Clearing this lets onTouchEvent page again.
                isLoading = false;
            } else {

                GlobalState.logWithTag("Check", "JavaScriptInterface getContentWidth no rusult " + (width != null) + " " +
                        (desiredWidth != null) + " " +
                        (expectedUrl.equals(htmlFilePath)));
            }

        }

        /**
         * Derives the script page width from the real scroll, e.g. x 1441 on page 4 gives 360.25;
         * on page 0 it keeps the old value to avoid dividing by zero.
         */
        @JavascriptInterface
        public void getScrollXY(int x, int y) {

            if (currentPage != 0) {
                javaScriptPageWidth = ((double) x) / currentPage;
            }

            GlobalState.logWithTag("Check", "currentPage " + currentPage + " " + "Result getScrollXY from javascript: x = " + x + ", y = " + y + " >> javaScriptPageWidth = " + javaScriptPageWidth);

        }

    }

    /**
     * On Honeycomb and later, calls from a thread other than the main one are reposted to the UI
     * thread; other calls load directly.
     */
    @Override
    public void loadUrl(String url) {

        GlobalState.logWarning("WebView loadUrl: " + url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Looper.myLooper() != Looper.getMainLooper()) {
            loadUrlOnUiThread(url);
        } else {
            GlobalState.logWarning("WebView super.loadUrl: " + url);
            super.loadUrl(url);
        }
    }

    public void dumpHtmlToFile(StringBuilder htmlFile, String filename) {

        // only removes an old dump file; the html itself is not written
        File fileName = new File(filename);
        if (fileName.exists()) {
            GlobalState.deleteSecurely(fileName);

        }
    }


    /**
     * After each invalidate the content height is compared with the height recorded at load, and a
     * match within one triggers preLoadChapter; e.g. 640 recorded and 641 measured does so. The
     * reset to -1 limits this to once per load.
     */
    @Override
    public void invalidate() {


        super.invalidate();

        this.invalidatedWebViewHeight = this.getContentHeight();
        GlobalState.logDebugTagged("Checkpreload", "EpubReaderWebView " + hashCode() + " invalidate invalidatedWebViewHeight: " + invalidatedWebViewHeight + ", controllWebViewHeight " + controlWebViewHeight + ", webViewHeight " + webViewHeight);

        if (invalidatedWebViewHeight > 0 && controlWebViewHeight > 0 && ((controlWebViewHeight - 1 == invalidatedWebViewHeight) || (controlWebViewHeight == invalidatedWebViewHeight) || (controlWebViewHeight + 1 == invalidatedWebViewHeight))) {

            controlWebViewHeight = -1;
            GlobalState.logWithTag("Checkpreload", "EpubReaderWebView " + hashCode() + " invalidate call mActivity.preLoadChapter");
            activity.preLoadChapter(this);

        }
    }

    /**
     * Offsets this view scrolled to itself, kept as strings; onScrollChanged removes a matching
     * entry instead of reverting that scroll.
     */
    public ArrayList<String> ignoredScrollXs;

    public void addIgnoredScrollX(int ignoredScrollX) {


        // Only API 19 and above use the list, since onScrollChanged returns early below that; an
        // offset is added once even if registered again.
        if (Build.VERSION.SDK_INT < 19) {

            return;
        }

        if (ignoredScrollXs == null) {
            ignoredScrollXs = new ArrayList<>();
        }
        if (!ignoredScrollXs.contains("" + ignoredScrollX)) {
            ignoredScrollXs.add("" + ignoredScrollX);
        }
    }

    /**
     * On API 19 and above, while a jump is in flight all scrolls pass until the target page is
     * reached. After that, an offset this view registered is accepted once, and any jump larger
     * than one page with no vertical change is reverted.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (jumpTargetPage != -1) {
            // Same nearest-page rounding as updatePageFromScroll.
            if ((int) ((((double) getScrollX()) + 0.5 * pageWidth) / pageWidth) == jumpTargetPage) {
                jumpTargetPage = -1;
            }
        } else {
            ArrayList<String> list = ignoredScrollXs;
            if (list != null && list.contains("" + x)) {
                ignoredScrollXs.remove("" + x);
            } else if (Math.abs(x - oldX) > pageWidth && oldY == y) {
                // undo a jump of more than one page that this view did not ask for
                addIgnoredScrollX(oldX);
                scrollTo(oldX, oldY);
            }
        }
    }

    /**
     * Density factor densityDpi/160, e.g. 480 dpi gives 3.0.
     */
    @Override
    public double getDensity() {
        Activity context = (Activity) getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (double) metrics.densityDpi * 1.0 / 160.0;
    }

    /**
     * Pixels to density-independent units as a double, e.g. 1080 at 480 dpi gives 360.0.
     */
    @Override
    public double scaleDpi(double value) {
        Activity context = (Activity) getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return value * 160.0 / (double) metrics.densityDpi;
    }

    /**
     * Integer version of scaleDpi that truncates, e.g. 1080 at 420 dpi gives 411.
     */
    @Override
    public int pxToDp(int px) {
        Activity context = (Activity) getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return px * 160 / metrics.densityDpi;
    }


    /**
     * The context must be an EpubReaderActivity, since the cast throws otherwise.
     */
    public EpubReaderWebView(Context context) {
        super(context);

        activity = (EpubReaderActivity) context;
    }


    public EpubReaderWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (EpubReaderActivity) context;
    }

    public EpubReaderWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (EpubReaderActivity) context;
    }


}
