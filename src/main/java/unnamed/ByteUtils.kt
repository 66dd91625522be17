package unnamed

import android.net.Uri
import android.text.InputFilter
import java.net.URLDecoder
import java.nio.ByteBuffer

/** The app version sent with requests, byte packing of the time-check values, decimal input filters. */
object ByteUtils {

    /** versionName of the installed app. */
    @JvmStatic
    val appVersion: String
        get() = try {
            val context = GlobalState.getAppContext()
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    @JvmStatic
    fun getVersion(): String = appVersion

    /** A long as 8 big-endian bytes (read back by [CommonUtils.toLong]). */
    @JvmStatic
    fun longToBytes(value: Long): ByteArray = ByteBuffer.allocate(java.lang.Long.BYTES).putLong(value).array()

    /** A book path as the server sends it, URL-encoded, decoded to the plain URL. */
    @JvmStatic
    fun decode(path: String): String = URLDecoder.decode(path, "UTF-8")

    /** The video id of a youtu.be, youtube.com/watch?v=, /embed/ or /shorts/ URL; null when none. */
    @JvmStatic
    fun extractYoutubeId(url: String): String? {
        val uri = Uri.parse(url)
        val host = uri.host ?: return null
        val segments = uri.pathSegments
        val id = when {
            host.endsWith("youtu.be") -> segments.firstOrNull()
            !host.contains("youtube") -> null
            uri.getQueryParameter("v") != null -> uri.getQueryParameter("v")
            segments.size >= 2 && segments[0] in listOf("embed", "v", "shorts", "live") -> segments[1]
            else -> null
        }
        return id?.takeIf { it.isNotBlank() }
    }

    /**
     * Lets a field hold a number with at most [integerDigits] digits before the point and
     * [decimalDigits] after it (no point at all when 0); null leaves the integer part unbounded
     * and allows no decimals.
     */
    @JvmStatic
    fun createDecimalFilters(integerDigits: Int?, decimalDigits: Int?): Array<InputFilter> {
        val whole = integerDigits?.let { "{0,$it}" } ?: "*"
        val decimals = decimalDigits ?: 0
        val pattern = Regex(if (decimals > 0) "\\d$whole(\\.\\d{0,$decimals})?" else "\\d$whole")
        return arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            if (pattern.matches(result)) null else dest.subSequence(dstart, dend)
        })
    }

    @JvmStatic
    fun createInputFilters(integerDigits: Int, decimalDigits: Int): Array<InputFilter> =
        createDecimalFilters(integerDigits, decimalDigits)

    @JvmStatic
    fun decimalInputFilters(integerDigits: Int, decimalDigits: Int): Array<InputFilter> =
        createDecimalFilters(integerDigits, decimalDigits)
}
