/*
 * Spaces RecyclerView items: each gets margin on its right and bottom, and only first-row items
 * also get it on top.
 */
package com.belroto.meb.view.eink

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EinkItemDecoration(private val margin: Int = 0, private val columns: Int = 2) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        var topMargin = 0
        outRect.right = margin
        outRect.bottom = margin
        // With columns 2, positions 0 and 1 get a top margin.
        if (position < columns) {
            topMargin = margin
        }
        outRect.top = topMargin
    }
}
