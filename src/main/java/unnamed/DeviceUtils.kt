package unnamed

/** Facts about the device the app runs on. */
object DeviceUtils {
    /** A tablet: at least 600dp on the screen's shorter side. */
    @JvmStatic
    fun isTablet(): Boolean = DisplayUtils.isTablet()
}
