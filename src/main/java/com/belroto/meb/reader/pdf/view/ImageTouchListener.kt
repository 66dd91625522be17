/*
 * Logs each touch on a view and returns false, so the touch is never consumed and the view's own
 * handling continues.
 */
package com.belroto.meb.reader.pdf.view

import android.view.MotionEvent
import android.view.View
import unnamed.ConfigState
import unnamed.GlobalState

class ImageTouchListener(val config: ConfigState) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        GlobalState.logDebug("imageview " + config.viewName + " ontouch")
        return false
    }
}
