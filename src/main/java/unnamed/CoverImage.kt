/*
 * Is the base of a closed set of cover choices for a menu. Each choice has a label and an enabled
 * flag.
 */
package unnamed

import android.graphics.drawable.Drawable

sealed class CoverImage(
    open val label: String,
    val enabled: Boolean = true
) {

    interface DrawableCover {
        val icon: Drawable
    }

    interface UrlCover {
        val text: String
    }

    val isSelectable: Boolean get() = enabled

    /** The text a menu shows for the item. */
    open fun displayText(): String = label

    /**
     * Returning displayText lets anything that turns items into strings show the menu text.
     */
    override fun toString(): String {
        return displayText()
    }
}
