/*
 * Shows a single web page in a WebView and acts as the view half of a presenter pair. onCreate
 * builds a WebViewFragmentPresenter from the parceled arguments, onViewCreated binds the
 * observable view state and installs the WebView clients, and onResume asks the presenter to load
 * the page. WebView callbacks are forwarded to the presenter, which calls back through the
 * WebViewListener methods here to load URLs, update progress, error and interactive state, or
 * navigate away. File uploads are bridged from the page's chooser to an activity result and back.
 */
package com.belroto.meb.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.webview.model.WebViewPageInitialData
import unnamed.AnalyticsTracker
import unnamed.BaseWebViewBinding
import unnamed.ToolbarHost
import unnamed.ViewStateHolder
import unnamed.WebViewListener
import unnamed.logDebugTagged
import unnamed.navigateToExternalBrowser
import unnamed.navigateToWebViewActivityNew
import unnamed.valueOr

class WebViewFragment : Fragment(), WebViewListener {

    /**
     * Stays null when the arguments carry no initialData, and every presenter call in this class
     * is then skipped through the safe call.
     */
    private var presenter: IWebViewFragmentPresenter? = null
    private var binding: BaseWebViewBinding? = null

    /**
     * Called by the presenter with the data for the device page, which opens another WebView
     * activity instead of loading in this one.
     */
    override fun initPage(data: WebViewPageInitialData) {
        navigateToWebViewActivityNew(data)
    }

    private var clearCacheOnLoad: Boolean = false


    /**
     * Observable fields bound into the layout in onViewCreated; the listener methods below only
     * write to them.
     */
    private val viewState = ViewStateHolder()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.setViewModel(viewState)
            configureWebView(binding.webView)
        }
        // Runs after the WebView is configured but before onResume starts the load.
        presenter?.applyTitle()

    }

    /**
     * Called by the presenter when a navigated URL must leave the app: the URL opens in an
     * external browser and the hosting activity closes.
     */
    override fun onUrlLoaded(url: String) {
        navigateToExternalBrowser(url)
        activity?.finish()
    }

    override fun onTitleChanged(pageTitle: String) {
        (parentFragment as? ToolbarHost)?.apply {
            setTitle(pageTitle)
            setNavigationBarVisible(true)
        }
    }

    override fun onMessageReceived(url: String, postData: String?) {
        logDebugTagged("testna", "load webview")
        binding?.webView?.let { webview ->
            if (clearCacheOnLoad) {
                webview.clearCache(true)
            }

            // Without post data the page is loaded with a plain GET request
            if (postData.isNullOrEmpty()) {
                webview.loadUrl(url)
            } else {
                // postUrl sends the body as a POST, with the string encoded as UTF-8 bytes first.
                webview.postUrl(url, postData.toByteArray(Charsets.UTF_8))
            }
        }
    }

    override fun evaluateScript(script: String, callback: (() -> Unit)?) {
        // The script's result value is dropped; the callback only signals that evaluation
        // finished.
        binding?.webView?.evaluateJavascript(script) { callback?.invoke() }
    }

    override fun onProgress(progress: Int) {
        viewState.progress.set(progress)
    }

    /**
     * Sets the error text and raises the loading flag, then makes the retry layout's root
     * clickable. Each call replaces the previous click listener.
     */
    override fun showTapToRetry(error: String, onTapToRetryClicked: () -> Unit) {
        viewState.error.set(error)
        viewState.loading.set(true)
        binding?.retryBinding?.root?.setOnClickListener {
            onTapToRetryClicked.invoke()
        }
    }

    override fun setInteractive(interactive: Boolean) {
        viewState.interactive.set(interactive)
    }

    override fun onReload() {
        // Clears the loading flag that showTapToRetry raised.
        viewState.loading.set(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView) {

        webView.webViewClient = object : WebViewClient() {

            // The page title is passed along, though the presenter only uses this call to end the
            // interactive state.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter?.onPageFinished(url, view?.title)
            }

            // Older WebView versions call this overload and newer ones call the request-based one
            // below; both feed the same presenter method.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                presenter?.onReceivedError(errorCode, description, failingUrl)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                e: WebResourceError?
            ) {
                super.onReceivedError(view, request, e)
                // A missing error code becomes -1 and the URL comes from the request, so the
                // presenter gets the same shape as from the older overload.
                presenter?.onReceivedError(
                    e?.errorCode ?: -1,
                    e?.description.toString(),
                    request?.url?.toString()
                )
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                // Device URLs are taken over: returning true stops the WebView from loading them,
                // and the presenter opens the device page instead.
                if (presenter?.isMyDeviceUrl(url) == true) {
                    presenter?.onClickToMyDevice(request?.url.toString())
                    return true
                }
                // Any other URL is reported to the presenter, then loading continues in this
                // WebView through the default result.
                presenter?.handleNavigation(url)
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Same routing for the older string-based callback.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (presenter?.isMyDeviceUrl(url) == true) {
                    presenter?.onClickToMyDevice(url)
                    true
                } else {
                    presenter?.handleNavigation(url)
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                presenter?.onProgressChanged(newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Returning true marks console messages as handled, so they are not passed on to
                // default logging.
                return true
            }

            // Returning true commits the fragment to answering filePathCallback later, which
            // onActivityResult does. Returning false tells the WebView no chooser was shown.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // Cancel any pending chooser before starting a new one
                if (this@WebViewFragment.filePathCallback != null) {
                    this@WebViewFragment.filePathCallback?.onReceiveValue(null)
                    this@WebViewFragment.filePathCallback = null
                }

                this@WebViewFragment.filePathCallback = filePathCallback

                var intent: Intent? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent = fileChooserParams.createIntent()
                }

                try {
                    // Request code 100 is one of the codes onActivityResult accepts. With no
                    // intent, the method returns false before starting anything.
                    this@WebViewFragment.startActivityForResult(intent ?: return false, 100)
                } catch (e: ActivityNotFoundException) {
                    // With no app to pick files, the stored callback is dropped so a later chooser
                    // does not try to cancel it.
                    this@WebViewFragment.filePathCallback = null
                    return false
                }

                return true
            }

        }

        webView.settings.apply {
            // Pages may run scripts and open windows themselves. Pinch zoom works while the
            // on-screen zoom buttons stay hidden.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var uploadCallback: ValueCallback<Uri>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 100 && requestCode != 1001) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // parseResult turns the result into the picked URIs, or null when cancelled. The
            // callback is cleared so the next chooser starts without a pending one.
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        } else {
            if (null == uploadCallback) return
            // The single-file callback gets a URI only for an OK result that carries one;
            // otherwise it gets null.
            val result = if (data?.data != null && resultCode == Activity.RESULT_OK) data.data else null
            uploadCallback?.onReceiveValue(result)
            uploadCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Reads the key newInstance writes. A missing or differently typed value leaves the
        // presenter null.
        val data = arguments?.getParcelable<Parcelable>("initialData") as? WebViewPageInitialData
        if (data != null) {
            presenter = WebViewFragmentPresenter(this, data)
        }
        // The screen name includes the resolved URL, or no_data when there are no arguments.
        AnalyticsTracker.trackScreen(this, "WebView_${valueOr(data?.resolvedUrl, "no_data")}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; the presenter's flag keeps the page from reloading each time.
        presenter?.loadUrlOnce()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * Arguments survive fragment recreation, so onCreate can always rebuild the presenter from
         * this bundle.
         */
        fun newInstance(data: WebViewPageInitialData): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putParcelable("initialData", data)
            }
        }
    }
}
