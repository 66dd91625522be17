/*
 * Pads every RecyclerView item on its top, left and right sides by a dimension resource converted
 * to whole pixels.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Margin item ของ recyclerview grid
 */
class SpacingItemDecoration(context: Context, spacingResId: Int): RecyclerView.ItemDecoration() {
    /**
     * Read once, at construction; toInt truncates, so 10.7px becomes 10.
     */
    val spacing = context.resources.getDimension(spacingResId).toInt()


    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        // Bottom is not set, so spacing between rows comes from the top offset of the next row.
        outRect.top = spacing
        outRect.right = spacing
        outRect.left = spacing
    }
}
