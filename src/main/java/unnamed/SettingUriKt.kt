/*
 * Builds and reads the settings links. A sub-setting link carries a menu item's name (null when
 * there is no item), and opening one passes the first part that splitSegments returns to
 * NewSettingFragment.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.setting.NewSettingFragment

fun openSettingFragment(uri: String): Fragment {
    val (settingUri) = splitSegments(uri, "meb:sub_setting_page")
    return NewSettingFragment(settingUri)
}

fun SettingMenuItem?.toSettingUri(): String {
    val value = this?.name
    return buildUri("meb:sub_setting_page", value)
}

fun getMyShelfSettingUri(): String {
    return "meb:my_shelf_setting"
}

fun String.isMyShelfSettingUri(): Boolean {
    // Matches by prefix, so a longer link that begins with the shelf setting link also counts.
    return this.startsWith(getMyShelfSettingUri())
}
