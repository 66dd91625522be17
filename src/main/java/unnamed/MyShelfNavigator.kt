/*
 * Builds main-activity intents that carry a navigation URI under the activity_navigation_uri
 * extra, either for the my-shelf setting page or for a sub-setting page derived from a
 * SettingMenu. The Activity extensions then start these intents through navigateWithIntent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

fun Activity.navigateToMyShelfSetting() = navigateWithIntent(this, getMyShelfSettingIntent())

fun Activity.navigateToSubSettingPage(settingMenu: SettingMenu?) =
    navigateWithIntent(this, createSubSettingPageIntent(this, settingMenu))

fun Context.getMyShelfSettingIntent(): Intent {
  return getMainActivityIntent(this).apply {
    putExtra("activity_navigation_uri", getMyShelfSettingUri())
  }
}

private fun createSubSettingPageIntent(context: Context, settingMenu: SettingMenu?): Intent {
  return getMainActivityIntent(context).apply { putExtra("activity_navigation_uri", createNavigationAppBarUri(settingMenu.toSettingUri())) }
}
