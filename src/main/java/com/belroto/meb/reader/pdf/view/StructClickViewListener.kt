/*
 * On each click, passes the target and position fixed at construction to
 * ReaderView.onStructGotoAnotherBookClicked.
 */
package com.belroto.meb.reader.pdf.view

import android.view.View

class StructClickViewListener(private val readerView: ReaderView,
                              private val target: String,
                              private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        readerView.onStructGotoAnotherBookClicked(target,position)
    }

}
