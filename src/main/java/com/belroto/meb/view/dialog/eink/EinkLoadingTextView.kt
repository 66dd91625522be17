/*
 * Shows a loading label that grows from no dots to three and then starts over, redrawn every 500
 * ms by a Runnable that reschedules itself on a Handler until onLoading(false) or detaching
 * removes it.
 */
package com.belroto.meb.view.dialog.eink

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import unnamed.StringResources

class EinkLoadingTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * Cycles "", ".", "..", "..." and back to ""; each tick shows the value from before that
     * tick's update.
     */
    var dot: String = ""
    private val clockHandler = Handler()


    private val textLoadingAutoRunnable = object : Runnable {
        override fun run() {
            // language 0 shows the Thai text
            text = if (StringResources.getLanguage() == 0) {
                // Left-justified padding to a fixed width keeps the label's length steady as dots
                // appear and vanish.
                String.format("%1\$-12s", "กำลังโหลด$dot")
            } else
                String.format("%1\$-10s", "Loading$dot")
            dot = if (dot.length < MAX_DOT) {
                "$dot."
            } else ""
            // Each run posts the next one, so the loop lasts until its callbacks are removed.
            textAuto()
        }
    }


    private fun stopTextAuto() {
        clockHandler.removeCallbacks(textLoadingAutoRunnable)
    }

    private fun textAuto() {
        clockHandler.postDelayed(textLoadingAutoRunnable, 500)
    }

    override fun onDetachedFromWindow() {
        clockHandler.removeCallbacks(textLoadingAutoRunnable)
        super.onDetachedFromWindow()
    }

    fun onLoading(isLoading: Boolean?) {
        // Only an explicit false stops the loop; true or null both start it.
        if (isLoading == false) {
            stopTextAuto()
        } else
            textAuto()
    }

    companion object {
        private const val MAX_DOT = 3
    }

}
