/*
 * Opens a link on click, either in the app's WebViewActivityNew with token post data or through an
 * ACTION_VIEW intent.
 */
package com.belroto.meb.reader.pdf.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.belroto.meb.webview.WebViewActivityNew
import com.belroto.meb.webview.model.WebViewPageInitialData
import unnamed.UrlUtils

class StructOpenWebClickListener(
        private val url: String,
        private val openInternal: Boolean,
        private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val targetUrl = if (url.lowercase().startsWith("http://") || url.lowercase().startsWith("https://")) {
                        url
                    } else {
                        "http://$url"
                    }
        if (openInternal) {
                        // The user's token goes only to the store's own hosts, and only over https.
                        val token = if (targetUrl.lowercase().startsWith("https://") && with(UrlUtils) { targetUrl.isMebUrl() }) UrlUtils.buildTokenQuery() else ""
                        // An empty token string is still passed when the URL does not qualify.
                        val data = WebViewPageInitialData.createWithPostData(targetUrl, token)
                        val intent = WebViewActivityNew.Launcher.createIntent(
                            context,
                            data
                        )
                        context.startActivity(intent)

                    } else {
                        // External path: no token, just the normalized URL.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                        context.startActivity(intent)
                    }
    }
}
