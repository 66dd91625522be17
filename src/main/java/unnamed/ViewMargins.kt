package unnamed

import android.view.View
import android.view.ViewGroup

/** Sets the view's margins in pixels; no effect when its layout params carry no margins. */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    setMargin(left, top, right, bottom)
}

@JvmName("setViewMargins")
fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(left, top, right, bottom)
        view.layoutParams = it
    }
}
