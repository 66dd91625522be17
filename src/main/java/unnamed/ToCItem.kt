/*
 * Table-of-contents list item for a diffing adapter. Identity is the private id, content equality
 * compares both name and text, and every item uses the dialog_toc_item layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class ToCItem(private val id: Int, val text: String, val name: String) :
    IBaseAdapterItemWithDiffCallback {
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is ToCItem) {
            if (item.id == id) {
                return true
            }
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_toc_item
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is ToCItem) {
            // id is not compared here; an item of another type always counts as different.
            if (item.name == name && item.text == text) {
                return true
            }
        }
        return false
    }
}
