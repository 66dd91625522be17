package unnamed

/**
 * The scanner route's helpers (ScannerUriUtils.kt) under one name.
 */
object ScannerUriUtils {
    fun parseNavigationUri(navigationUri: String): PromoCode? = unnamed.parseNavigationUri(navigationUri)
}
