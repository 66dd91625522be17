package unnamed

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The "yyyy-MM-dd HH:mm:ss" form the app stores in its tables (buy, download, last-open dates,
 * the time-check stamp). A new format each call: SimpleDateFormat is not thread-safe.
 */
object DateFormats {
    const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun getDateTimeFormat(): DateFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.US)

    /** The time-check stamp (users.time_stamp) and the server time it is compared with. */
    @JvmStatic
    fun getTimestampFormat(): DateFormat = getDateTimeFormat()

    @JvmStatic
    fun getFormatter(): DateFormat = getDateTimeFormat()

    /** mybooks.download_date. */
    @JvmStatic
    fun getDateFormat(): DateFormat = getDateTimeFormat()

    /** mybooks.last_open_date. */
    @JvmStatic
    fun lastOpenDateFormat(): DateFormat = getDateTimeFormat()
}
