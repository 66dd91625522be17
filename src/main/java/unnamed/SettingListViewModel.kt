/*
 * Immutable holder of six settings groups, each defaulting to an empty SettingGroup, so a caller
 * can supply only the groups it has.
 */
package unnamed

data class SettingListViewModel(
    val accountList: SettingGroup = SettingGroup(emptyList()),
    val profileList: SettingGroup = SettingGroup(emptyList()),
    val readerList: SettingGroup = SettingGroup(emptyList()),
    val myshelfList: SettingGroup = SettingGroup(emptyList()),
    val advanceList: SettingGroup = SettingGroup(emptyList()),
    val generalList: SettingGroup = SettingGroup(emptyList()),
)
