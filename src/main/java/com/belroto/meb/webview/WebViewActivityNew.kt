/*
 * Hosts a WebView screen. It reads the page data passed in its intent, sets up the simple frame
 * toolbar with the page title, and places a WebViewFragment built from that data into the content
 * container. The companion object builds the intent that leads here, or one that hands the URL to
 * another app for display.
 */
package com.belroto.meb.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.SimpleFrameActivityViewModel
import com.belroto.meb.webview.model.WebViewPageInitialData
import unnamed.ErrorLogger
import unnamed.SimpleFrameBinding
import unnamed.ViewActions

class WebViewActivityNew : ASKActivity() {

    private var binding: SimpleFrameBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_frame)

        // The extra is written under this key by createIntent. Without it, the activity logs the
        // extras it did get, closes, and returns before any binding or fragment work.
        val data: WebViewPageInitialData = intent.getParcelableExtra("initialData") ?: run {
            ErrorLogger.log(
                "WebViewActivityNew intent.getParcelableExtra no initialData",
                Throwable(intent?.extras?.toString() ?: "no extra")
            )
            finish()
            return
        }

        binding?.let { binding ->
            val model = SimpleFrameActivityViewModel(true, true, data.pageTitle ?: "")
            binding.setViewModel(model)
            // The frame's refresh action is routed to a back press, so it closes this screen
            // rather than reloading the page.
            binding.setViewActions(object : ViewActions {
                override fun onResume() {
                }

                override fun refresh() {
                    onBackPressed()
                }

                override fun bindView(view: View) {
                }
            })
        }


        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // A fragment already registered under the tag, as after the activity is recreated, is
        // replaced by a fresh instance. Otherwise one is added, so the container never holds two.
        if (fragmentManager.findFragmentByTag("WEBVIEW_FRAGMENT") != null) {
            transaction.replace(R.id.contentContainer, WebViewFragment.newInstance(data), "WEBVIEW_FRAGMENT")
        } else {
            transaction.add(R.id.contentContainer, WebViewFragment.newInstance(data), "WEBVIEW_FRAGMENT")
        }
        transaction.commit()
        // Runs the commit now so the fragment is attached before onCreate returns.
        supportFragmentManager.executePendingTransactions()
    }

    companion object Launcher {
        fun createIntent(context: Context, data: WebViewPageInitialData): Intent {
            // Internal pages come back to this activity with the data parceled under initialData.
            // Otherwise the resolved URL goes to any app that handles ACTION_VIEW.
            return if (data.openInternal) {
                Intent(context, WebViewActivityNew::class.java).apply {
                    putExtra("initialData", data)
                }
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(data.resolvedUrl))
            }
        }
    }
}
