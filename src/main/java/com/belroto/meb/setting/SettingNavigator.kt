package com.belroto.meb.setting

import androidx.fragment.app.Fragment
import com.belroto.meb.main.MainActivity
import unnamed.Navigator
import unnamed.SettingMenuItem
import unnamed.toSettingUri

/**
 * Opens a settings sub-page (one of the title menus) in the main activity, by its sub-setting uri.
 */
object SettingNavigator {
    fun openSubSetting(fragment: Fragment, settingType: SettingMenuItem) {
        val activity = fragment.activity ?: return
        val intent = Navigator.getMainActivityIntent(activity)
            .putExtra(MainActivity.EXTRA_NAVIGATION_URI, settingType.toSettingUri())
        activity.startActivity(intent)
    }
}
