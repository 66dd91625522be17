package unnamed

/** Handles a settings item chosen in the option menu; false when the screen leaves it alone. */
interface ReadingLogger {
    fun onSettingsItemSelected(menuItem: SettingsItem): Boolean
}
