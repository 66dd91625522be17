package unnamed

/** The string resource with this id, in the app's current language. */
fun Int.getString(): String = LocalizationHelper.getString(this)
