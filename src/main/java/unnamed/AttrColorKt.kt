package unnamed

import androidx.annotation.AttrRes

/** The colour this theme attribute id names in the app's theme, 0 when the theme has none. */
val @receiver:AttrRes Int.safeInt: Int
    get() = UIUtils.getAttrColor(this)
