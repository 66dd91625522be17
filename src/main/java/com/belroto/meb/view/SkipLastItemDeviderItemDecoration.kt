/*
 * A DividerItemDecoration that leaves out the divider under the list's last adapter item, in both
 * the space it reserves and what it draws. getItemOffsets and onDraw both ask isLast about each
 * child, so no gap is kept where nothing is drawn. onDraw only draws full-width horizontal lines
 * under the rows.
 */
package com.belroto.meb.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** Dividers between the rows of a vertical list, none after the last row. */
class SkipLastItemDeviderItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position counts as last, so it gets neither space nor a line;
        // with 5 items, position 4 is last.
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) outRect.setEmpty() else super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a drawable, nothing is drawn.
        val divider = drawable ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            // The line starts below the child's bottom margin and follows translationY, so it
            // moves with animated rows.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + Math.round(child.translationY)
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
