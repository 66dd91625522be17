/*
 * Callbacks between a web page view and its host for the title, messages, scripts, interactivity,
 * progress, page setup, reload and retry.
 */
package unnamed

import com.belroto.meb.webview.model.WebViewPageInitialData

interface WebViewListener {

    fun onTitleChanged(title: String)

    fun onMessageReceived(url: String, postData: String?)

    fun evaluateScript(script: String, callback: (() -> Unit)?)

    fun setInteractive(enable: Boolean)

    fun onUrlLoaded(url: String)

    fun onProgress(progress: Int)

    fun initPage(data: WebViewPageInitialData)

    fun onReload()

    fun showTapToRetry(error: String, onTapToRetryClicked: () -> Unit)
}
