package unnamed

/**
 * A string resource in the app's current language.
 */
object ResourceStrings {
    @JvmStatic
    fun getString(resId: Int): String = ResourceHelper.getString(resId)
}
