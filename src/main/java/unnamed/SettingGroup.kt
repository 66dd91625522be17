/*
 * One group of settings menu entries, held as an immutable list.
 */
package unnamed

data class SettingGroup(val settingMenus: List<SettingMenuItem>)
