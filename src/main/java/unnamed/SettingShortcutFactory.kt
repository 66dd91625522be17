package unnamed

import androidx.fragment.app.Fragment

/**
 * Builds the shortcut settings page (store:settingshortcut).
 */
object SettingShortcutFactory {
    fun create(categoryGroupId: CategoryGroupId, storeType: Int): Fragment =
        SettingShortcutFragment.newInstance(categoryGroupId, storeType)
}
