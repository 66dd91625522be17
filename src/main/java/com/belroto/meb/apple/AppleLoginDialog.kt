/*
 * Runs Apple sign-in in a dialog holding a WebView. onCreate builds the authorize URL with the
 * device id as state and loads it, and the inner client watches navigations for the configured
 * response URL. On a match the redirect is checked: a state other than the device id calls close
 * on the callback, a missing id_token calls flush, and otherwise log gets the token, code and
 * device id. The dialog is then dismissed; back and cancel call flush.
 */
package com.belroto.meb.apple

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.AppConfig
import unnamed.EventSink
import unnamed.GlobalVariables

/**
 * 劃面 dialog
 */
class AppleLoginDialog(
    context: Context, encDeviceId: String, callback: EventSink?
) : Dialog(context) {
    /**
     * Sent as the state parameter and compared with the redirect's state.
     */
    private val encDeviceId: String

    /**
     * 取得 apple login 的 EventSink
     */
    val appleLoginCallback: EventSink?

    /**
     * 取得 login url
     */
    var loginUrl: String? = null

    init {
        this.encDeviceId = encDeviceId
        appleLoginCallback = callback
    }

    /**
     * The type Redirect web view client.
     */
    private inner class RedirectWebViewClient : WebViewClient() {
        @SuppressLint("LongLogTag")
        private fun handleRedirect(url: String) {
            val uri = Uri.parse(url)
            // The "state" parameter is read, and spaces are stripped from
            // the value before comparing.
            val state = uri.getQueryParameter("state")?.replace(
                " ",
                ""
            )
            // A missing code or id_token becomes an empty string, so the checks and the log call
            // below never get null.
            var code: String? = uri.getQueryParameter("code")
            var idToken: String? = uri.getQueryParameter("id_token")
            if (code == null) {
                code = ""
            }
            if (idToken == null) {
                idToken = ""
            }
            // A state mismatch stops here before the token is looked at; the calling method still
            // dismisses the dialog.
            if (state != this@AppleLoginDialog.getEncDeviceId()) {
                this@AppleLoginDialog.appleLoginCallback?.close()
                return
            }
            // Example: matching state but no id_token ends with flush and dismiss, and log is not
            // called.
            if (idToken.isEmpty()) {
                this@AppleLoginDialog.appleLoginCallback?.flush()
                this@AppleLoginDialog.dismiss()
                return
            }
            this@AppleLoginDialog.appleLoginCallback?.log(
                idToken,
                code, this@AppleLoginDialog.getEncDeviceId()
            )
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // After each page load the WebView is sized to 90% of the visible frame, so a 2000 px
            // frame gives 1800 px.
            val rect = Rect()
            this@AppleLoginDialog.getWindow()?.decorView?.getWindowVisibleDisplayFrame(rect)
            val layoutParams = view?.layoutParams
            layoutParams?.height = (rect.height() * 0.9f).toInt()
            view?.layoutParams = layoutParams
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Matched by substring, so any URL containing the response URL is caught; returning
            // true stops the WebView from loading it.
            if (request!!.url.toString().contains(AppConfig.AppleSignIn.responseUrl)) {
                handleRedirect(request.url.toString())
                this@AppleLoginDialog.dismiss()
                return true
            }
            return false
        }

        /**
         * Same handling for the string-based callback used below Lollipop.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains(AppConfig.AppleSignIn.responseUrl)) {
                handleRedirect(url)
                this@AppleLoginDialog.dismiss()
                return true
            }
            return false
        }
    }

    /**
     * Load login page.
     *
     * @param url the url
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadLoginPage(url: String?) {
        var m_webview: WebView
        // If building the WebView with the dialog's context throws, the application context is
        // used instead.
        m_webview = try {
            WebView(this.context)
        } catch (ex: Exception) {
            WebView(GlobalVariables.getGlobalContext().applicationContext)
        }
        m_webview.isVerticalScrollBarEnabled = false
        m_webview.isHorizontalScrollBarEnabled = false
        m_webview.webViewClient = RedirectWebViewClient()
        val settings = m_webview.settings
        settings?.javaScriptEnabled = true
        m_webview.loadUrl(url!!)
        this.setContentView(m_webview)
    }

    /**
     * 取得 enc device id
     *
     * @return enc device id
     */
    fun getEncDeviceId(): String {
        return encDeviceId
    }

    /**
     * callback dismiss
     */
    override fun onBackPressed() {
        // Calls flush, then the default handling, which cancels a cancelable dialog and so also
        // runs the cancel listener's flush.
        this.appleLoginCallback?.flush()
        super.onBackPressed()
    }

    /**
     * Build the login url and load it.
     *
     * @param savedInstanceState the bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setOnCancelListener { appleLoginCallback?.let { callback -> callback.flush() } }
        // Requests both code and id_token via form_post; the state value is the device id that
        // handleRedirect later checks.
        val WEB_AUTH_URL_FORMAT = AppConfig.AppleSignIn.authorizeUrl
            .toString() + "?response_type=code+id_token&response_mode=form_post&client_id=" +
                AppConfig.AppleSignIn.bundleId.toString() + "&scope=" +
                AppConfig.AppleSignIn.scope.toString() + "&state=" +
                this.getEncDeviceId() + "&redirect_uri=" + AppConfig.AppleSignIn.signInUrl
        loginUrl = WEB_AUTH_URL_FORMAT
        this.loadLoginPage(loginUrl)
        val window = this@AppleLoginDialog.getWindow()
        // -1 and -2 mean full width and content height for the window.
        window?.setLayout(-1, -2)
    }
}
