package unnamed

/**
 * The shortcut settings page.
 */
typealias SettingShortcutView = ISettingShortcutView
