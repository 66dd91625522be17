/*
 * An ItemTouchHelper callback that turns RecyclerView drags and swipes into calls on optional
 * listeners, passing adapter positions. dragEnabled and swipeEnabled can change at runtime and
 * apply the next time movement flags are requested.
 */
package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

open class DragSwipeCallback(
    var dragEnabled: Boolean = false,
    var swipeEnabled: Boolean = false,
    val longPressDragEnabled: Boolean = false,
    val dragFlags: Int = 0,
    val swipeFlags: Int = 0,
    val moveListener: ((Int, Int) -> Boolean)? = null,
    val swipeListener: ((Int) -> Unit)? = null
) : ItemTouchHelper.Callback() {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        swipeListener?.invoke(viewHolder.adapterPosition)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // For example, UP|DOWN drag flags with dragEnabled false give no drag directions, while
        // the swipe flags still apply if swipeEnabled is true.
        return makeMovementFlags(
            if (dragEnabled) dragFlags else 0,
            if (swipeEnabled) swipeFlags else 0
        )
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // With no move listener, the move is refused by returning false.
        return moveListener?.invoke(source.adapterPosition, target.adapterPosition) ?: false
    }
}
