/*
 * Sets all four margins when the layout params support margins; otherwise it changes nothing and
 * returns null.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun View.setMargin(leftInPx: Int, topInPx: Int, rightInPx: Int, bottomInPx: Int) =
    this.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) it else null }?.let { params ->
        params.setMargins(leftInPx, topInPx, rightInPx, bottomInPx)
    }
