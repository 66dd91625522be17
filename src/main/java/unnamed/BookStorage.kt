package unnamed

import android.content.Context
import android.util.DisplayMetrics

/** Where book thumbnails are kept: the size folder a screen's density loads. */
object BookStorage {
    /** "small" up to mdpi, "medium" up to xhdpi, "large" above. */
    @JvmStatic
    fun getFileExtension(context: Context): String {
        val dpi = context.resources.displayMetrics.densityDpi
        return when {
            dpi <= DisplayMetrics.DENSITY_MEDIUM -> "small"
            dpi <= DisplayMetrics.DENSITY_XHIGH -> "medium"
            else -> "large"
        }
    }
}
