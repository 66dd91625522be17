package unnamed

import android.content.Context
import android.graphics.Color
import com.belroto.meb.view.ThemeBindingHelper
import com.google.android.material.tabs.TabLayout

/**
 * Gives a pager's tabs the theme's colours: the link colour marks the chosen tab and its
 * indicator, the others are a lighter shade of it.
 */
object TabLayoutUtils {
    fun styleTabs(tabLayout: TabLayout, context: Context) {
        val selected = ThemeBindingHelper.linkColor()
        val normal = Color.argb(153, Color.red(selected), Color.green(selected), Color.blue(selected))
        tabLayout.setTabTextColors(normal, selected)
        tabLayout.setSelectedTabIndicatorColor(selected)
    }

    /** The my-review screen's name for [styleTabs]. */
    fun setup(tabLayout: TabLayout, context: Context) = styleTabs(tabLayout, context)
}

/** The same tab styling under the name MyReviewActivity uses. */
typealias TabLayoutHelper = TabLayoutUtils
