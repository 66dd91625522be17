package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The device clock and the date formats the app stores and the server sends
 * ("yyyy-MM-dd HH:mm:ss", and "yyyy-MM-dd" for plain dates).
 */
object Clock {
    const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
    const val DATE_PATTERN = "yyyy-MM-dd"

    /** How long a synced copy stays fresh: one day. */
    private val FRESH_MILLIS = TimeUnit.DAYS.toMillis(1)

    @JvmField
    val DEFAULT_LOCALE: Locale = Locale.US

    @JvmStatic
    fun now(): Date = Date()

    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat(DATE_TIME_PATTERN, DEFAULT_LOCALE).format(date)

    @JvmStatic
    fun formatDateTime(date: Date): String = format(date)

    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat(DATE_PATTERN, DEFAULT_LOCALE).format(date)

    @JvmStatic
    fun formatDate(date: Date, pattern: String, locale: Locale): String = SimpleDateFormat(pattern, locale).format(date)

    @JvmStatic
    fun formatDateLocale(date: Date, locale: Locale): String = SimpleDateFormat(DATE_TIME_PATTERN, locale).format(date)

    /** A stored or sent date-time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); null when unreadable. */
    @JvmStatic
    fun parseDate(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        for (pattern in arrayOf(DATE_TIME_PATTERN, DATE_PATTERN)) {
            try {
                return SimpleDateFormat(pattern, DEFAULT_LOCALE).apply { isLenient = false }.parse(text.trim())
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    @JvmStatic
    fun parse(text: String?, locale: Locale): Date = parseDate(text) ?: Date(0)

    /** The last moment (23:59:59.999) of the given date's day. */
    @JvmStatic
    fun endOfDay(date: Date): Date = Calendar.getInstance().run {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
        time
    }

    /** A date given without a time counts until the end of that day. */
    @JvmStatic
    fun convert(date: Date): Date = endOfDay(date)

    @JvmStatic
    fun isLongerThan(elapsedMillis: Long, seconds: Int): Boolean = elapsedMillis > TimeUnit.SECONDS.toMillis(seconds.toLong())

    /** True while less than a day has passed since [time] (epoch millis). */
    @JvmStatic
    fun isFresh(time: Long): Boolean = now().time - time < FRESH_MILLIS
}

/** This date as the app stores it ("yyyy-MM-dd HH:mm:ss"). */
fun Date.formatDateTime(): String = Clock.formatDateTime(this)
