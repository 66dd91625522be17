/*
 * Callback that reports a clicked view together with the model bound to it.
 */
package unnamed

import android.view.View

interface ItemClickListener {

    fun onItemClick(view: View, itemModel: ItemModel)
}
