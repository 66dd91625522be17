package unnamed

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** Colours of the app's current theme. */
object ThemeUtils {
    /** The colour the current theme gives the attribute [attrId]. */
    @ColorInt
    fun getColor(@AttrRes attrId: Int): Int = UIUtils.getAttrColor(attrId)
}
