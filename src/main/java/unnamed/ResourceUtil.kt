package unnamed

/**
 * A string resource in the app's current language.
 */
object ResourceUtil {
    @JvmStatic
    fun getString(resId: Int): String = ResourceHelper.getString(resId)
}
