package unnamed

/** The string resource with this id, in the app's current language. */
fun Int.getString(): String = LocalizationHelper.getString(this)

/** The string resource [resId], in the app's current language (the form called as `getString(R.string.x)`). */
fun getString(resId: Int, vararg formatArgs: Any?): String = LocalizationHelper.getString(resId, *formatArgs)
