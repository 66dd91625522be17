/*
 * Callback that receives a CoverImage and an optional View and returns a Boolean.
 */
package unnamed

import android.view.View

interface OptionMenuListener {
    fun onOptionMenuSelected(coverImage: CoverImage, view: View? = null): Boolean
}
