/*
 * Forwards each navigation call from a fragment to its activity; the result is null when the
 * fragment has no activity.
 */
package unnamed

import androidx.fragment.app.Fragment

fun Fragment.navigateToMyShelfSetting() =
    activity?.let {
        it.navigateToMyShelfSetting()
    }

fun Fragment.navigateToSubSettingPage(menuItem: SettingMenuItem?) =
    activity?.let {
        it.navigateToSubSettingPage(menuItem)
    }
