/*
 * Contract for a host that shows pick lists anchored on its option-menu button or on a given view,
 * reporting the pick through a callback, and can be made cancelable.
 */
package unnamed

import android.view.View

interface OptionMenuPopUpHost {

    fun <T> showListPopUpDialogOnOptionMenuButton(
        list: List<T>,
        selectedItem: T? = null,
        callback: (T) -> Unit,
    )

    fun showPopUpItems(items: List<CoverImage>)
    fun setItemSelectedListener(listener: (CoverImage) -> Unit)

    fun <T> showListPopUpDialogOnView(
        anchorView: View,
        list: List<T>,
        selectedItem: T?,
        callback: (T) -> Unit,
    )

    fun setCancelable(canceable: Boolean)
}
