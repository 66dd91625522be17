package unnamed

/**
 * A settings menu entry, as the settings pages are opened with it.
 */
typealias SettingMenu = SettingMenuItem
