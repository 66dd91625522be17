package unnamed

import java.util.Date

/** Time left until a date, on the server-corrected clock (Book2's promotion end). */
object DateUtil {
    @JvmStatic
    fun getRemainingMillis(date: Date?): Long = date?.let { DateTimeUtils.countdownMillis(it) } ?: 0L
}
