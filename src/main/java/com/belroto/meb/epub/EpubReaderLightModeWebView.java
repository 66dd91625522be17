/*
 * Shows one EPUB chapter in a WebView and turns in-page link taps into footnote popups, anchor
 * jumps, local file opens or external views. loadChapter is the entry point: it resets the
 * per-load state, builds the footnote popup, installs the WebView and WebChrome clients, rewrites
 * the chapter HTML with paging styles and loads it under a marker base URL. onPageFinished then
 * arms controlHeight, and the next invalidate that sees real content height clears pageLoading and
 * asks the activity to preload. Vertical swipes that do not scroll the page are reported to the
 * activity as overscrolls. Programmatic scroll targets are queued so that a later reset to the top
 * can be undone.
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
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import unnamed.FootNoteExtractor;
import unnamed.GlobalState;
import unnamed.HtmlCleaner;

@SuppressLint("SetJavaScriptEnabled")
public class EpubReaderLightModeWebView extends MebEpubWebView {

    /**
     * Owning reader activity; each constructor casts the context to it, so creating this view from
     * any other context type throws ClassCastException.
     */
    public EpubReaderLightModeActivity activity;
    /**
     * Last URL seen by shouldOverrideUrlLoading; the long-click handler reads it and then sets it
     * back to null.
     */
    public String currentUrl;
    public String htmlPath;
    /**
     * Built from the chapter's raw HTML in loadChapter; maps an anchor name to its footnote text,
     * or to an empty string when the anchor is not a footnote.
     */
    public FootNoteExtractor anchorIndex;
    public LayoutInflater layoutInflater;

    /**
     * When set, loadChapter starts at savedPage and tells the activity to show it, instead of
     * using the activity's own saved page.
     */
    public boolean restoreOnLoad = false;
    public int savedPage = -1;
    public boolean anchorJumped = false;
    /**
     * Fraction of webViewWidth that a vertical drag must exceed before it counts as an overscroll;
     * loadChapter reduces it in landscape.
     */
    public double actionMoveThreshold = 0.05;
    public double scaledActionMoveThreshold = 0.05;
    public int padding;
    /**
     * Finger Y and page scroll Y recorded on ACTION_DOWN; a later move counts as overscroll only
     * if the scroll Y still equals this value.
     */
    public float touchDownY = 0;
    public float touchDownScrollY = 0;
    /**
     * Content height captured by invalidate once the chapter is ready; jumpToAnchor uses it to
     * compute the last-page offset.
     */
    public int invalidatedHeight = 0;
    /**
     * Stays -1 while no load is pending. onPageFinished sets it positive for the current chapter,
     * and invalidate resets it after handling readiness once.
     */
    public int controlHeight = -1;
    public double resolutionScale;
    public double javaScriptPageWidth = 0.0;

    /**
     * Scroll offsets stored as strings with no duplicates, created on first use; onScrollChanged
     * consumes one entry to restore a position after a jump back to the top.
     */
    public ArrayList<String> scrollPositionQueue;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	public EpubReaderLightModeWebView(Context context) {
		super(context);
		activity = (EpubReaderLightModeActivity) context;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	public EpubReaderLightModeWebView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		activity = (EpubReaderLightModeActivity) context;
	}

	@SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	public EpubReaderLightModeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (EpubReaderLightModeActivity) context;
	}

	public void addScrollPosition(int position) {
        if (this.scrollPositionQueue == null) {
            this.scrollPositionQueue = new ArrayList<>();
        }
        // Stored as strings, so contains and remove compare by value; remove(String) removes the
        // object rather than treating the value as an index.
        if (!scrollPositionQueue.contains(position + "")) {
            scrollPositionQueue.add(position + "");
            GlobalState.logDebug("scrollPositionQueue add " + position);
        }
    }

	@Override
	public void loadUrl(final String url) {
    	GlobalState.logWarning("WebView loadUrl: " + url);
    	// WebView calls must run on the main thread. A call from any other thread is reposted
    	// through the activity, and the repost calls loadUrl again on the main thread, where it
    	// takes the super branch.
    	if ( Build.VERSION.SDK_INT >= 11 && Looper.myLooper() != Looper.getMainLooper() ) {

	    	loadUrlOnUiThread(url);
        } else {
        	GlobalState.logWarning("WebView super.loadUrl: " + url);
        	super.loadUrl(url);
        }
	}

	public void loadUrlOnUiThread(final String url) {
		GlobalState.logTiming("WebView loadUrlOnUiThread: " + url);
		activity.runOnUiThread(new Runnable() {
		     @Override
		     public void run() {
		    	 EpubReaderLightModeWebView.this.loadUrl(url);
		    }
	    });
	}

	public final void setProgressVisibility(int viewVisibility) {
		// Null-safe, and changes visibility only when it differs from the current value.
		if ( progressBar != null && progressBar.getVisibility() != viewVisibility ) {
			progressBar.setVisibility(viewVisibility);
        }
	}

	/**
	 * Registered under the name HTMLOUT in loadChapter; the JavaScript run in onPageFinished calls
	 * getContentWidth through that name.
	 */
	public class JavaScriptInterface {
		public JavaScriptInterface(String path) {
		}

		@JavascriptInterface
		public void getContentWidth(String scrollWidth,String styleWidth)
		{
			GlobalState.logInfoTagged("Check" + activity.getPageTag(EpubReaderLightModeWebView.this), "JavaScriptInterface getContentWidth scroll_x:" + (getScrollX()/webViewWidth));
		}
		@JavascriptInterface
		public void getScrollXY(int x, int y) {
			// Divides the reported scroll X by the current page index, skipping page 0 to avoid
			// division by zero; for example x=2160 on page 3 gives a page width of 720.
			if(currentPage!=0)
				javaScriptPageWidth = (double)x/(double)currentPage ;
			GlobalState.logWithTag("Check", "currentPage "+currentPage+" Result getScrollXY from javascript: x = "+x+", y = "+y+" >> javaScriptPageWidth = "+ javaScriptPageWidth);
		}
	}

	public final void initWebClients() {

		setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				GlobalState.logTimingTagged("Check", "\t\t\tonPageFinished url " + url);

				if (url != null) {
					// Relative links resolve against the base URL ending in .dontloadthisfile, so
					// the anchor name is the text after the 18-character marker; for example
					// "...html.dontloadthisfile#note1" gives "note1".
					if( url.contains(".dontloadthisfile#")){
						String anchor = url.substring(url.indexOf(".dontloadthisfile#") + 18);
						if(!anchor.equals("")){
							// A non-empty detail means the anchor is a footnote: it is shown as a
							// popup, and the page is moved back to targetPage, which onTouchEvent
							// captured before the tap.
							if (!"".equals(anchorIndex.getFootNoteDetail(anchor))) {
								showFootnotePopup(anchorIndex.getFootNoteDetail(anchor));
								if (currentPage != targetPage) {
									GlobalState.logInfoTagged("Check","onPageFinished scrollToPage call from "+ currentPage );
									scrollToPage(targetPage);
									activity.showPage(targetPage , EpubReaderLightModeWebView.this);
								}
							} else {
								// A non-footnote anchor in the same chapter counts as an in-page
								// jump: loading state and the spinner are turned back on, and the
								// width probe below is skipped.
								if (url != null && htmlPath != null && url.contains(htmlPath)) {
									GlobalState.logInfoTagged("Check", "onPageFinished pageFinish jump anchor same url ");
									anchorJumped = true;
									pageLoading = true;
									setProgressVisibility(View.VISIBLE);
								}
							}
						}
					}
				}

				if (!anchorJumped) {
					GlobalState.logDebug("onPageFinished isAnchorJumped");
					// Runs JavaScript that sends the body's scrollWidth and style width back
					// through the HTMLOUT interface.
					loadUrl("javascript:window.HTMLOUT.getContentWidth(document.getElementsByTagName('body')[0].scrollWidth,document.getElementsByTagName('body')[0].style.width);");
				}

				// Marks the chapter as loaded so that the next invalidate with a positive content
				// height can finish loading.
				if (url != null && htmlPath != null && url.contains(htmlPath)) {
					controlHeight = webViewHeight;
					GlobalState.logDebugTagged("Checkpreload",
							"onPageFinished " + url + " controllWebViewHeight " + controlHeight);
				}

				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				GlobalState.logTimingTagged("Check", "\t\t\tonPageStarted url " + url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so the WebView never navigates itself and every link goes
				// through one of the branches below.
				currentUrl = url;
				GlobalState.logTimingTagged("Check", "\t\t\tshouldOverrideUrlLoading url " + url);

				if( url.startsWith("file") ){
					// This marker is present only in URLs resolved against the base URL that
					// loadChapter injects on API 19 and above, so these are in-chapter anchor
					// links.
					if ( url.contains("(ANDROID_ANCHOR_V19)") ){
						if(url.contains(".dontloadthisfile#")){
							String anchor = url.substring(url.indexOf(".dontloadthisfile#") + 18);
							if(!anchor.equals("")){
								if (!"".equals(anchorIndex.getFootNoteDetail(anchor))) {
									showFootnotePopup(anchorIndex.getFootNoteDetail(anchor));
									if (currentPage != targetPage) {
										GlobalState.logInfoTagged("Check","onPageFinished scrollToPage call from "+ currentPage );
										scrollToPage(targetPage);
										activity.showPage(targetPage , EpubReaderLightModeWebView.this);
									}
								} else {
									if (url != null && htmlPath != null && url.contains(htmlPath)) {
										GlobalState.logInfoTagged("Check", "shouldOverrideUrlLoading jump anchor same url: " + htmlPath);
										// An in-chapter non-footnote anchor is handed to
										// jumpToAnchor, which acts only on "lastColumn" and
										// "firstPage".
										jumpToAnchor(anchor);
									}
								}
							}
						}
					} else {
						// Any other file link is treated as another book resource and opened by
						// its last path segment.
						Uri uri = Uri.parse(url);
						activity.openLocalFile(uri.getLastPathSegment());
					}
				} else {
					// Non-file links go to whatever app handles ACTION_VIEW; when none exists the
					// link is logged and ignored.
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						GlobalState.logWarning("No activity for url: " + url);
					}
				}
				return true;
			}

		});

		setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				GlobalState.logTimingTagged("Check", "\t\t\tonProgressChanged newProgress " + newProgress);

				super.onProgressChanged(view, newProgress);
			}

		} );
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void scrollToPage(int page) {
	}

	/**
	 * Does nothing until loadChapter has created the popup. Width is 90% of the display in
	 * portrait and 60% in landscape; for example a 1080-pixel display gives 972 or 648.
	 */
	public void showFootnotePopup(String footnoteString) {
		if (footnotePopup != null && activity != null) {
			footnoteText.setText(footnoteString.trim());

			footnoteText.setDrawingCacheEnabled(true);
			if( GlobalState.isTablet(activity) ){
				footnoteText.setTextSize(30);
				footnoteText.setPadding(30, 30, 30, 30);
			}
			// Older platform versions dismiss a PopupWindow on outside touches only when it has a
			// background drawable, so an empty one is supplied if none is set.
			if( footnotePopup.getBackground() == null )
				footnotePopup.setBackgroundDrawable(new BitmapDrawable());

			int portrait_width		= (int)((double)activity.getWindowManager().getDefaultDisplay().getWidth()*0.9);
			int landscape_width		= (int)((double)activity.getWindowManager().getDefaultDisplay().getWidth()*0.6);
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // Landscape
				footnotePopup.setWidth( landscape_width );
            } else { // Portrait
        		footnotePopup.setWidth( portrait_width );
            }
			footnotePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			footnotePopup.showAtLocation(EpubReaderLightModeWebView.this, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public void clearView() {
        loadUrl("about:blank");
    }

	@Override
	public void loadChapter(Activity mActivity, String htmlfile, String htmlText, ProgressBar progressBar, int firstLoad) {
		// pageGap receives the firstLoad argument, and text size is flagged to be re-applied after
		// this load.
		pageGap = firstLoad;
		changeTextSizeAfterLoad = true;
		GlobalState.logWithTag("CheckInitView", "changeTextSizeAfterLoad: " + changeTextSizeAfterLoad);

		GlobalState.logDebugTagged("CheckHTML", "htmlfile location: " + htmlfile);
		// From API 16 the previous content is blanked first through the clearView override, which
		// loads about:blank.
		if ( Build.VERSION.SDK_INT > 15 ) {
			GlobalState.logTiming("clearView!");
			clearView();
        }
        if ( Build.VERSION.SDK_INT > 16 ) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setProgressVisibility(View.VISIBLE);

		resetPageState();
		activity = (EpubReaderLightModeActivity) mActivity;
		// Page count -1 and pageLoading true mark the view as not ready; invalidate later clears
		// pageLoading, and onTouchEvent ignores gestures until then.
		pageCount = -1;
		if (progressBar == null) {
			this.progressBar = new ProgressBar(activity);
		} else {
			this.progressBar = progressBar;
		}


		pendingReset = false;
		pageLoading = true;
		htmlPath = htmlfile;

		htmlText.trim();

		controlHeight = -1;
		invalidatedHeight = 0;
		// Start page priority: the view's own savedPage when restoreOnLoad is set, then the
		// activity's saved page unless it is -1, otherwise page 0.
		if (restoreOnLoad) {
			currentPage = savedPage;
			activity.showPage(currentPage, this);
		} else if (activity.getSavedPage() != -1) {
			currentPage = activity.getSavedPage();
		} else {
			currentPage = 0;
		}

		//Change Threshold ReScale depend on Screen resolution
		if(GlobalState.isTablet(activity)){	//for Tablet
			actionMoveThreshold = 0.05;
			scaledActionMoveThreshold = 0.05;
			 }
			 else {		//for Handset
				 actionMoveThreshold = 0.05;
				 scaledActionMoveThreshold = 0.05;
      }

		// Width divided by height, for example 1280/800 = 1.6 in landscape; dividing the threshold
		// by it gives 0.05/1.6 = 0.03125, so landscape swipes need less travel.
		resolutionScale = (double)activity.getWindowManager().getDefaultDisplay().getWidth() / (double)activity.getWindowManager().getDefaultDisplay().getHeight();
		GlobalState.logWithTag("Check", "resolutionScale: "+activity.getWindowManager().getDefaultDisplay().getWidth()+"/"+activity.getWindowManager().getDefaultDisplay().getHeight()+"="+resolutionScale);

		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // Landscape
			actionMoveThreshold = actionMoveThreshold / resolutionScale;
			scaledActionMoveThreshold = scaledActionMoveThreshold / resolutionScale;
        }

        final WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //JavaScript
	    addJavascriptInterface(new JavaScriptInterface(htmlfile), "HTMLOUT");

	    // instantiate the footnote popup layout
		layoutInflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		// The popup is rebuilt on each chapter load; its 400x300 starting size is replaced by
		// showFootnotePopup before each display.
		footnoteLayout = (RelativeLayout )layoutInflater.inflate( R.layout.footnotepopuplayout, null, false);
		footnoteText = (TextView) footnoteLayout.findViewById(R.id.popupTextview);
		int footnotePopUpWith	= 400;
		int footnotePopUpHeight	= 300;
		//FootNote Popup
		footnotePopup = new PopupWindow( footnoteLayout, footnotePopUpWith, footnotePopUpHeight, true);
		footnotePopup.setOutsideTouchable(true);
		footnotePopup.setTouchable(true);
		footnotePopup.setFocusable(true);
		// Dismiss the popup when touched outside of it
		footnotePopup.setTouchInterceptor(new OnTouchListener() {
			 public boolean onTouch(View v, MotionEvent event) {
				 // ACTION_OUTSIDE reaches this listener because the popup is outside-touchable;
				 // the event is consumed there and the popup closes.
				 if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						footnotePopup.dismiss();
						return true;
					}
					return false;
				}
			});

		footnotePopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup));

		// popup dismiss listener
		footnotePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				GlobalState.logInfoTagged("Check", "\t\t\tPopup dismiss");
			}
		});

        initWebClients();

        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // Document padding is 2.5% of the display width run through scaleDpi; the layout area is
        // the display width minus five paddings and the height minus two.
        double docPaddingDForStyle = (double) mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.025;
        padding =  (int) scaleDpi(docPaddingDForStyle);

		if ( htmlfile != null ) {
			// Footnotes are extracted before cleaning, so the anchor lookups in the URL handlers
			// use this chapter's notes.
			anchorIndex = new FootNoteExtractor();
			anchorIndex.setRawHtml(htmlText);

			String html = HtmlCleaner.prepareHtml(anchorIndex.getHtmlData());
			if (Build.VERSION.SDK_INT >= 19) {
				html = HtmlCleaner.injectBaseUrl(html,"file://" + htmlfile + "(ANDROID_ANCHOR_V19).dontloadthisfile");
			}
			StringBuilder buf = new StringBuilder(HtmlCleaner.layoutPage(html, htmlfile,
					mActivity.getWindowManager().getDefaultDisplay().getWidth() - (padding * 5),
					mActivity.getWindowManager().getDefaultDisplay().getHeight() - (padding * 2),
					getDensity()));
			String WWWW = mActivity.getWindowManager().getDefaultDisplay().getWidth()+"";
			String HHHH = mActivity.getWindowManager().getDefaultDisplay().getHeight()+"";
			GlobalState.logTimingTagged("Check", "WWWWWW "+WWWW+"HHHHHH "+HHHH);
			GlobalState.logDebugTagged("CheckhtmlFile", buf.toString());
			boolean is_svg =  usingSvgFont;
			GlobalState.logDebugTagged("CheckhtmlFile", "sdk " + Build.VERSION.SDK_INT+" usingSvgFont "+ is_svg);

			// insert styling for paging
			if( buf.toString().contains("</head>") ){
				webViewHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
				webViewWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();

				// Font scale grows linearly from level 1: tablets use 0.35 per level from 1.7,
				// handsets 0.2 per level from 1.2; for example level 3 gives 2.4 on a tablet and
				// 1.6 on a handset.
				float fontLevel = (fontSizeLevel - 1);
				float overallScale = GlobalState.isTablet(activity)
						? fontLevel * 0.35f + 1.7f
						: 0.2f * fontLevel + 1.2f;
				buf.insert(buf.indexOf("</head>"), HtmlCleaner.buildStyleBlock(
						padding,
						(int) scaleDpi(webViewHeight * 0.9 * 0.09),
						fontSize,
						is_svg,
						overallScale,
						columnCount
				).toString());

				int deviceDisplayHeight = webViewHeight;
				int pageHeight = pxToDp( webViewHeight );
				int webViewHeight_ = pxToDp((int)((webViewHeight - 10) - webViewHeight * 0.9 * 0.1));
				GlobalState.logDebugTagged("Check", "deviceDisplayHeught="+deviceDisplayHeight + ", webViewHeight="+pageHeight+", pageHeight="+ webViewHeight_ );
				webViewHeight = pxToDp( webViewHeight );
				// Rounds scaleDpi(width) up to a whole number, converts it back by the
				// scaleDpi(100) ratio, and adds 1 if the result is still below the display width.
				int tmp = (int) scaleDpi(webViewWidth);
				GlobalState.logInfoTagged("Check", "1 ---- webViewWidth " + webViewWidth + ", tmp " + tmp + ", scaleDpi(webViewWidth) " + scaleDpi(webViewWidth));
				if(tmp < scaleDpi(webViewWidth)) tmp += 1;
				webViewWidth = (tmp * 100) / scaleDpi(100);
				GlobalState.logInfoTagged("Check", "2 ---- webViewWidth " + webViewWidth + ", tmp " + tmp + ", scaleDpi(webViewWidth) " + scaleDpi(webViewWidth));
				tmp = (int) webViewWidth;
				if (webViewWidth < mActivity.getWindowManager().getDefaultDisplay().getWidth()) {
					webViewWidth = tmp + 1;
				}
				javaScriptPageWidth = scaleDpi(webViewWidth);
				GlobalState.logInfoTagged("Check", "3 ---- webViewWidth " + webViewWidth + ", tmp " + tmp + ", scaleDpi(webViewWidth) " + scaleDpi(webViewWidth));
				GlobalState.logTimingTagged("CheckwebViewWidth " + hashCode(), "webViewWidth " + webViewWidth + " javaScriptPageWidth " + javaScriptPageWidth);
			} else {
				GlobalState.logDebugTagged("Check", "resource is not html format.");
			}
			GlobalState.logDebugTagged("CheckhtmlFile", buf.toString().length()+" trim "+buf.toString().trim());
			GlobalState.logInfoTagged("CheckextendedHtml", buf.toString());
			// The base URL carries the .dontloadthisfile marker, so in-page links resolve to URLs
			// that the URL handlers can recognise.
			loadDataWithBaseURL("file://" + htmlfile + ".dontloadthisfile",
                HtmlCleaner.encodeForLoad(buf.toString()),
                "text/html", "utf-8", null);

        }
		//Display FootNote PopUp windows
		setOnLongClickListener(new OnLongClickListener() {
	        @Override
	        public boolean onLongClick(View v) {
	    	    GlobalState.logTimingTagged("Check", "\t\t\tonLongClick");
	    	    WebView.HitTestResult result = ((WebView)v).getHitTestResult();
	    	    // Only before KitKat: a long press on a link simulates a D-pad center press to
	    	    // activate it, then toasts the footnote for the anchor in the last URL recorded by
	    	    // shouldOverrideUrlLoading.
	    	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
	    	    	if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
	    	    			|| result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
	    	    			|| result.getType() == WebView.HitTestResult.ANCHOR_TYPE) {
	    	    		GlobalState.logTimingTagged("Check", "\t\t\tonLongClick ANCHOR_TYPE");
	    	    		((WebView)v).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
						((WebView)v).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
						if(currentUrl != null && currentUrl.contains(".dontloadthisfile#")){
							String anchor = currentUrl.substring(currentUrl.indexOf(".dontloadthisfile#") + 18);
							if(!anchor.equals("")){
								Toast.makeText(getContext() , anchorIndex.getFootNoteDetail(anchor), Toast.LENGTH_SHORT).show();
							}
						}
			    	    currentUrl = null;
	    	    	}
				}

	        // Always consumes the long click, so the WebView's default long-press handling does
	        // not run.
	        return true;
	   }
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Runs on every event, so targetPage always holds the page that was current before the
		// footnote handlers move anything.
		targetPage = currentPage;
		GlobalState.logDebugTagged("Check" + activity.getPageTag(EpubReaderLightModeWebView.this), "super.onTouchEvent(ev);");

		super.onTouchEvent(ev);
		GlobalState.logInfoTagged("Check" + activity.getPageTag(EpubReaderLightModeWebView.this), "isLoading " + pageLoading + ", changeTextSizeAfterLoad " + changeTextSizeAfterLoad);
		// The WebView still receives the event, but while a chapter is loading the gesture is not
		// checked for overscroll.
		if (pageLoading) {
			return false;
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE ) {
			GlobalState.logDebugTagged("Check", "MotionEvent.ACTION_MOVE on currentPage = "+(currentPage+1)+"/"+pageCount);
			GlobalState.logWithTag("Check", "actionMoveThreshold: " + actionMoveThreshold);
			// A vertical drag beyond webViewWidth times the threshold from the touch-down point
			// (for example 400 x 0.05 = 20) counts as an overscroll only if the page has not
			// scrolled; a downward drag reports -1 and an upward drag reports 1.
			if ( ev.getY() > (touchDownY+(webViewWidth * actionMoveThreshold)) ) {
				GlobalState.logTiming("onTouchEvent ACTION_MOVE moving up");
				// only trigger while the scroll position is unchanged since touch down
				if (touchDownScrollY == getScrollY()) {
						GlobalState.logWarning("onTouchEvent ACTION_MOVE moving up overscroll");
						overscrollDirection = -1;
						activity.onOverscroll(-1);
				}
			} else if ( ev.getY() < (touchDownY-(webViewWidth * actionMoveThreshold)) ) {
				GlobalState.logTiming("onTouchEvent ACTION_MOVE moving down");
				if (touchDownScrollY == getScrollY()) {
						GlobalState.logWarning("onTouchEvent ACTION_MOVE moving down overscroll");
						overscrollDirection = 1;
						activity.onOverscroll(1);
				}
			}
			return false;
		} else if ( ev.getAction() == MotionEvent.ACTION_DOWN ) {
			// Each new touch clears the overscroll direction and records the baseline that later
			// moves are measured against.
			overscrollDirection = 0;
			touchDownY 		= ev.getY();
			touchDownScrollY 	= getScrollY();
			pendingReset 	= false;
			GlobalState.logWarning("onTouchEvent ACTION_DOWN oldScrollY " + touchDownScrollY);
		}
		return true;
	}

	@Override
	public void jumpToAnchor(String targetAnchor) {
		GlobalState.logDebug("EpubReaderLightModeWebView jumpToAnchor '" + targetAnchor + "' " + "lastColumn".equals(targetAnchor));
		// The offset is queued before scrolling so that onScrollChanged can restore it; for
		// example invalidatedHeight 3000 and webViewHeight 700 give a target of 4600.
		if( "lastColumn".equals(targetAnchor) ) {
			GlobalState.logDebug("EpubReaderLightModeWebView LAST_PAGE Y " + invalidatedHeight + " :: " + webViewHeight + " :: " + GlobalState.getScreenMaxDp(activity));
            addScrollPosition((invalidatedHeight-webViewHeight)*2);
			scrollTo(0, (invalidatedHeight-webViewHeight)*2);
		} else if ( "firstPage".equals(targetAnchor) ){
			GlobalState.logDebug( "EpubReaderLightModeWebView FIRST_PAGE");
			addScrollPosition(0);
			scrollTo(0, 0);
		}
	}


	@Override
	public void invalidate() {

		super.invalidate();

		int invalidatedWebViewHeight	= getContentHeight();

		GlobalState.logDebugTagged("Checkpreload", "EpubReaderWebView " + this.hashCode() + " invalidate invalidatedWebViewHeight: " + invalidatedWebViewHeight + ", controllWebViewHeight " + controlHeight + ", webViewHeight " + webViewHeight);

		// Acts only once per load: controlHeight must have been armed by onPageFinished, and the
		// content must have real height. Clearing it keeps later redraws from preloading again.
		if ( invalidatedWebViewHeight > 0 && controlHeight > 0) {
			controlHeight = -1;
			invalidatedHeight = invalidatedWebViewHeight;
			pageLoading = false;
			setProgressVisibility(View.INVISIBLE);
			GlobalState.logWithTag("Checkpreload", "EpubReaderWebView " + this.hashCode() + " invalidate call mActivity.preLoadChapter" );
			activity.preLoadChapter(this);
			activity.preloadNext();
		}
	}

	@Override
	public int getDisplayPage() {
		// Returns pageCount whenever it is non-zero, including the -1 set by loadChapter; falls
		// back to currentPage, then to -1.
		if ( pageCount != 0 )
			return pageCount;
		else if ( currentPage != 0 )
			return currentPage;
		else
			return -1;
	}

	@Override
	public void onPageCountChanged(int pageCount) {
	}

	@Override
	public void onPageScrolled(int currentPage) {
	}

	@Override
	public void onPageSelected(int currentPage) {
	}

	@Override
	public void onPageChanged(int currentPage) {
	}

	@Override
	public void resetPageState() {
	}

	@Override
	public void scrollTo(int x, int y) {
		GlobalState.logDebug("EpubReaderLightModeWebView scrollTo x " + x + " y " + y);
		super.scrollTo(x, y);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		GlobalState.logInfo("onScrollChanged x:" + (l - oldl) + ", y:" + (t - oldt));
        // On a jump to the top, the distance from the old position equals the old Y. If that
        // offset was queued by jumpToAnchor, it is removed and the old position is restored, so
        // each queued offset is restored once.
        if ( t == 0 ) {
            int y = oldt-t;
			GlobalState.logDebug("onScrollChanged back to top check '" + y + "'");
            if ( scrollPositionQueue != null && scrollPositionQueue.contains(y + "") ) {
				GlobalState.logDebug("onScrollChanged scrollPositionQueue remove " + y);
                scrollPositionQueue.remove(y + "");
				GlobalState.logWarning("onScrollChanged scroll back");

                scrollTo(oldl, oldt);
            }
        }
	}
}
