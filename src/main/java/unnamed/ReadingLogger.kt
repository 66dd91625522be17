package unnamed

/** A screen that handles the settings items of its option menu (the theme picker). */
interface ReadingLogger {
    fun onSettingsItemSelected(menuItem: SettingsItem): Boolean

    fun logSettingsItem(menuItem: SettingsItem) {
        onSettingsItemSelected(menuItem)
    }

    fun showSettingsItem(menuItem: SettingsItem) {
        onSettingsItemSelected(menuItem)
    }
}
