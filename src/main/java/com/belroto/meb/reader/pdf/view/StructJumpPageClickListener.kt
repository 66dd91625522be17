/*
 * On each click, sets the reader view's displayed view index to the page given at construction.
 */
package com.belroto.meb.reader.pdf.view

import android.view.View
import unnamed.GlobalState

class StructJumpPageClickListener(private val page: Int,
                                   private val readerView: ReaderView?) : View.OnClickListener {
    override fun onClick(v: View?) {
        GlobalState.logInfoTagged("Check", "JumpPageClickView onClick $page")
        // readerView must be non-null by click time, or this throws.
        readerView!!.displayedViewIndex = page
    }

}
