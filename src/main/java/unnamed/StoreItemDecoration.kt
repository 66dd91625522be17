/*
 * Adds a left inset to the first item of a store RecyclerView.
 */
package unnamed

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R

class StoreItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        // Other positions leave outRect as passed in.
        if(position == 0) {
            outRect.left = UIUtils.getDimension(R.dimen.store_item_margin_left).toInt()
        }
    }
}
