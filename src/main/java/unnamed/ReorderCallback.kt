package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a list: rows move in the given directions only while dragging is enabled
 * (edit mode), and each move is handed to onMove with the two adapter positions.
 */
class ReorderCallback(
    private var dragEnabled: Boolean,
    private val moveEnabled: Boolean,
    private val dragDirs: Int,
    private val onMove: (fromItemId: Int, targetItemId: Int) -> Boolean
) : ItemTouchHelper.Callback() {

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    override fun isLongPressDragEnabled(): Boolean = dragEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(if (dragEnabled && moveEnabled) dragDirs else 0, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
