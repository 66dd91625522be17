package unnamed

import android.view.View

/** Takes the view out of the layout (the series page's root while its pager parent loads). */
fun View.hide() {
    visibility = View.GONE
}
