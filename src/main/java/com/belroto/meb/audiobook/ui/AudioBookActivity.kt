/*
 * Hosts the audiobook screen: on first creation it reads a book id from the intent extras and
 * places an AudioBookFragment for it in the layout container under the tag "audio", and after
 * recreation it reuses the fragment found by that tag instead. It also configures DisplayUtils
 * once, captures LocalizationHelper.currentLanguage() in onCreate and reapplies that captured
 * value whenever a configuration change brings a new orientation.
 */
package com.belroto.meb.audiobook.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import unnamed.ActivityAudioBookBinding
import unnamed.DisplayUtils
import unnamed.LocalizationHelper
import unnamed.parseReaderUri

class AudioBookActivity : ASKActivity() {

    val bookId by lazy {
        parseBookId(intent.extras)
    }

    /**
     * The first read inflates activity_audio_book and sets it as the content view, so the layout
     * is set when binding is first accessed.
     */
    val binding by lazy {
        DataBindingUtil.setContentView<ActivityAudioBookBinding>(this, R.layout.activity_audio_book)
    }

    var lastOrientation: Int? = null

    var lockHandle: Int? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only acts when the orientation differs from the last one seen, e.g. portrait to
        // landscape; other configuration changes leave the language alone.
        if (lastOrientation == null || lastOrientation != orientation) {
            lockHandle?.let {
                LocalizationHelper.applyLanguage(it)
            }
            lastOrientation = orientation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!DisplayUtils.isConfigured(this)) {
            DisplayUtils.configure(this)
        }

        lockHandle = LocalizationHelper.currentLanguage()

        lastOrientation = resources.configuration.orientation

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.container.id,
                    AudioBookFragment.newInstance(bookId),
                    "audio"
                )
                .commit()
        }
        else {
            val fragment = supportFragmentManager.findFragmentByTag("audio")
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        binding.container.id,
                        fragment,
                        "audio"
                    )
                    .commit()
            }
        }
    }

    // Book id from the navigation URI if present, else from the "bookId" extra.
    private fun parseBookId(bundle: Bundle?): Int {
        // A URI that is missing, or that parseReaderUri turns into null, falls back to the extra;
        // a null bundle gives 0.
        return bundle
            ?.getString("activity_navigation_uri")
            ?.let { parseReaderUri(it) }
            ?.bookId ?: bundle?.getInt("bookId", 0) ?: 0
    }

    companion object {
        /**
         * Sets only the bookId extra, so parseBookId takes its fallback path, e.g. 42 yields book
         * id 42.
         */
        fun createIntent(from: Context, bookId: Int): Intent {
            return Intent(from, AudioBookActivity::class.java).apply {
                putExtra("bookId", bookId)
            }
        }
    }
}
