/*
 * Decides how the web page screen responds to WebView events, talking to the screen only through
 * WebViewListener. A single flag tracks whether the initial URL has been sent for loading:
 * loadUrlOnce sets it, a reported error clears it, and the retry action sets it again. Navigated
 * URLs are scanned for markers that trigger a shelf sync or a hand-off to the external browser.
 */
package com.belroto.meb.webview

import com.belroto.meb.R
import com.belroto.meb.webview.model.WebViewPageInitialData
import unnamed.BookEvent
import unnamed.Constants
import unnamed.StringUtil
import unnamed.UrlUtils
import unnamed.WebViewListener
import unnamed.postBus
import unnamed.resString

class WebViewFragmentPresenter(
    val view: WebViewListener,
    val initialData: WebViewPageInitialData
) : IWebViewFragmentPresenter {

    private var isUrlLoaded = false

    override fun onPageFinished(url: String?, title: String?) {
        view.setInteractive(false)
    }

    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        failingUrl ?: return

        // Only errors of the initially requested page are reported
        if (!failingUrl.startsWith(initialData.resolvedUrl)) {
            return
        }

        // Errors that UrlUtils classifies as ignorable leave the page as it is.
        if (UrlUtils.isIgnorableError(errorCode, description, failingUrl)) {
            return
        }

        view.setInteractive(false)
        // Clearing the flag means the next onResume loads the page again, even if retry is never
        // tapped.
        isUrlLoaded = false

        // Only the disconnected case gets a fixed message; any other description is shown inside
        // the parentheses as given.
        val text = when (description) {
            "net::ERR_INTERNET_DISCONNECTED" -> "การเชื่อมต่อขัดข้อง (No internet connection)"
            else -> "การเชื่อมต่อขัดข้อง ($description)"
        }

        // Retry clears the loading flag, reloads the initial URL with its post data and marks it
        // loaded.
        view.showTapToRetry(text) {
            view.onReload()
            view.onMessageReceived(initialData.resolvedUrl, initialData.postData)
            isUrlLoaded = true
        }
    }

    override fun loadUrlOnce() {
        if (isUrlLoaded) return
        view.onMessageReceived(initialData.resolvedUrl, initialData.postData)
        isUrlLoaded = true
    }

    override fun handleNavigation(url: String?) {
        // Each navigation resets progress to 0 and turns the interactive flag on; onPageFinished
        // turns it off.
        view.onReload()
        view.onProgress(0)
        view.setInteractive(true)

        url?.let {
            // Matching uses a lowercased copy, and the upload marker is lowercased too, so
            // ?ACTION=UPLOADIDCARD matches. The original URL is passed on unchanged.
            val processed = it.lowercase(StringUtil.DEFAULT_LOCALE)
            if (processed.contains("force_sync_myshelf=yes")) {
                BookEvent().postBus()
            }
            if ("action=UploadIDCard".lowercase(StringUtil.DEFAULT_LOCALE) in processed ||
                "action=verify_id_card" in processed) {
                view.onUrlLoaded(it)
            }
        }
    }

    /**
     * A substring check, so the device URL anywhere in the string counts; null gives false.
     */
    override fun isMyDeviceUrl(url: String?): Boolean = url?.contains(Constants.MY_DEVICE_URL) == true

    override fun onProgressChanged(progress: Int) {
        view.onProgress(progress)
    }

    override fun applyTitle() {
        initialData.pageTitle?.let { view.onTitleChanged(it) }
    }

    override fun onClickToMyDevice(url: String?) {
        // The device page is opened as a fresh POST page with its own title rather than loaded in
        // this WebView.
        val data = WebViewPageInitialData.createWithPostData(
            Constants.MY_DEVICE_URL,
            UrlUtils.buildParams(true, null)
        ).copy(
            pageTitle = resString(R.string.setting_my_devices)
        )
        view.initPage(data)
    }
}
