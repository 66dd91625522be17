/*
 * Wraps a ListPopupDialog typed on Any?. The Builder collects typed rows and hands them to the
 * popup's own builder. setListener forwards the popup's clicks to an ItemClickListener with the
 * position and item.
 */
package unnamed

import android.content.Context
import android.view.View

/** A small pop-up list anchored on a view; picking an enabled row closes it and tells the listener. */
class SelectionDialog private constructor(private val popup: ListPopupDialog<Any?>) {

    /**
     * Widens the value to Any? so rows of any T fit the one popup; isEnabled becomes the popup's
     * enabled flag.
     */
    class ListItem<T>(value: T, label: String, isEnabled: Boolean = true) :
            ListPopupDialog.ListItem<Any?>(value, label, enabled = isEnabled)

    interface ItemClickListener {
        fun onItemClick(itemPosition: Int, item: Any?)
    }

    class Builder<T>(private val context: Context) {
        private val items = mutableListOf<ListItem<T>>()

        fun addItems(list: List<ListItem<T>>) {
            items.addAll(list)
        }

        /**
         * Each call builds a new popup from all rows added so far.
         */
        fun build(): SelectionDialog = SelectionDialog(ListPopupDialog.Builder<Any?>(context).apply { addItems(items) }.build())
    }

    fun setListener(listener: ItemClickListener) {
        popup.setListener { position, item -> listener.onItemClick(position, item) }
    }

    fun show(anchor: View) = popup.showAtAnchor(anchor)
}
