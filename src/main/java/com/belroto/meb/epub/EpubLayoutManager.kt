package com.belroto.meb.epub

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.EpubPageStateListener

/**
 * Lays the EPUB reader's pages out in a list and tells [listener] how a drag moves them: past
 * the top (turning back to the previous chapter), past the bottom (turning forward), or at rest.
 */
class EpubLayoutManager(context: Context, private val listener: EpubPageStateListener) : LinearLayoutManager(context) {

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        val overscroll = dy - scrolled
        when {
            overscroll < 0 -> listener.onTurningBack()
            overscroll > 0 -> listener.onRotationLocked()
            else -> listener.onReset()
        }
        return scrolled
    }
}
