/*
 * Declares the calls a web page screen makes into its presenter as WebView load, error, progress,
 * navigation and title events arrive.
 */
package com.belroto.meb.webview

interface IWebViewFragmentPresenter {
    fun onPageFinished(url: String?, title: String?)
    fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?)
    fun loadUrlOnce()
    fun handleNavigation(url: String?)
    fun isMyDeviceUrl(url: String?): Boolean
    fun onProgressChanged(progress: Int)
    fun applyTitle()
    fun onClickToMyDevice(url: String?)
}
