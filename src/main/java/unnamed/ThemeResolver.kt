package unnamed

import androidx.annotation.AttrRes

/** Colours of the app's current theme, looked up by attribute (e.g. R.attr.app_theme_link_color). */
object ThemeResolver {
    fun resolveColor(@AttrRes attr: Int): Int = UIUtils.getAttrColor(attr)
}
