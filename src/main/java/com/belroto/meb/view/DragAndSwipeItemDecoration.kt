/*
 * Wraps an ItemTouchHelper so a RecyclerView's rows can be dragged up and down and swiped
 * sideways. The callback reads the mutable flags on every gesture, so changing isDragEnabled or
 * isSwipeEnabled takes effect on the next touch. Attaching adds the helper, the decoration itself
 * and a view tag, and the tag is how of() finds an existing instance. The callback only reports
 * positions to the listeners.
 */
package com.belroto.meb.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Reorders a list's rows by dragging and deletes them by swiping, drawing a red band behind a row
 * while it is swiped away. Moves and deletes go to the listeners; the list's owner changes the data.
 */
class DragAndSwipeItemDecoration(
    var isDragEnabled: Boolean,
    var isSwipeEnabled: Boolean,
    private val longPressDragEnabled: Boolean,
    var showReorderButton: Boolean,
) : RecyclerView.ItemDecoration() {

    interface onMoveListener {
        fun onMoved(fromPosition: Int, toPosition: Int)
    }

    interface onDeleteListener {
        fun onDelete(position: Int)
    }

    private var moveListener: onMoveListener? = null
    private var deleteListener: onDeleteListener? = null
    /**
     * Colour of the band drawn behind a row while it is swiped.
     */
    private val swipePaint = Paint().apply { color = Color.rgb(0xE5, 0x39, 0x35) }

    private val callback = object : ItemTouchHelper.Callback() {
        // Drag is allowed only vertically and swipe in both horizontal directions. A disabled
        // gesture gets flag 0, so ItemTouchHelper ignores it.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(
                if (isDragEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0,
                if (isSwipeEnabled) ItemTouchHelper.START or ItemTouchHelper.END else 0,
            )

        // A long press starts a drag only when both flags are on. startDrag is the other way to
        // begin one.
        override fun isLongPressDragEnabled(): Boolean = longPressDragEnabled && isDragEnabled

        override fun isItemViewSwipeEnabled(): Boolean = isSwipeEnabled

        // Returning false when no move listener is set refuses the move. With a listener, that
        // listener must reorder the data itself, since the adapter is not touched here.
        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val listener = moveListener ?: return false
            listener.onMoved(source.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.adapterPosition
            // A holder already gone from the adapter reports NO_POSITION, and that case is skipped
            // rather than passed to the listener.
            if (position != RecyclerView.NO_POSITION) deleteListener?.onDelete(position)
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            // The band covers only the strip the row has uncovered. For dX = 120 it spans left to
            // left+120, and for dX = -120 it spans right-120 to right. Drags draw nothing extra.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0f) {
                val item = viewHolder.itemView
                if (dX > 0) {
                    c.drawRect(item.left.toFloat(), item.top.toFloat(), item.left + dX, item.bottom.toFloat(), swipePaint)
                } else {
                    c.drawRect(item.right + dX, item.top.toFloat(), item.right.toFloat(), item.bottom.toFloat(), swipePaint)
                }
            }
            // The default call still translates the row by dX, which is what makes the row follow
            // the finger.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    private val touchHelper = ItemTouchHelper(callback)

    /** Swipe-to-delete, as the settings screens name it. */
    var swipeDeleteEnabled: Boolean
        get() = isSwipeEnabled
        set(value) {
            isSwipeEnabled = value
        }

    fun setOnMoveListener(listener: onMoveListener?) {
        moveListener = listener
    }

    fun setOnDeleteListener(listener: onDeleteListener?) {
        deleteListener = listener
    }

    /** Starts dragging the row, e.g. from its reorder handle. */
    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        // Ignored while drag is disabled, so a reorder handle does nothing then.
        if (isDragEnabled) touchHelper.startDrag(viewHolder)
    }

    private fun attachTo(recyclerView: RecyclerView) {
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(this)
        // Stored under the tag so that of() returns this instance instead of attaching a second
        // helper.
        recyclerView.setTag(TAG_KEY, this)
    }

    companion object {
        private val TAG_KEY = com.belroto.meb.R.id.drag_and_swipe_decoration

        /** Attaches a new decoration to the list; null when there is no list. */
        @JvmStatic
        fun createAndAttachToRecyclerView(
            recyclerView: RecyclerView?,
            dragEnabled: Boolean,
            swipeEnabled: Boolean,
            longPressDragEnabled: Boolean,
            showReorderButton: Boolean,
        ): DragAndSwipeItemDecoration? {
            recyclerView ?: return null
            return DragAndSwipeItemDecoration(dragEnabled, swipeEnabled, longPressDragEnabled, showReorderButton)
                .also { it.attachTo(recyclerView) }
        }

        /** The decoration attached to the list, attaching one (swipe only) when it has none. */
        @JvmStatic
        fun of(recyclerView: RecyclerView): DragAndSwipeItemDecoration =
            recyclerView.getTag(TAG_KEY) as? DragAndSwipeItemDecoration
                ?: createAndAttachToRecyclerView(recyclerView, false, true, false, false)!!
    }
}
