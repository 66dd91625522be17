/*
 * Pairs a dialog action with its label, optional icon and a visibility flag that defaults to
 * false.
 */
package unnamed

import android.graphics.drawable.Drawable

class ActionItem(
    val action: ManageBookDialogAction,
    val label: String,
    val icon: Drawable? = null,
    @get:JvmName("isVisible") val visible: Boolean = false,
)
