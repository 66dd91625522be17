/*
 * A single click callback; the View argument may be null.
 */
package unnamed

import android.view.View

interface ViewClickListener {
    fun onViewClick(view: View?)
}
