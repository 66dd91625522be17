package unnamed

/**
 * The shortcut settings page.
 */
typealias SettingShortcutView = BookListView3
