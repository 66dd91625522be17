package unnamed

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The clock, and the clock corrected by the server time difference (users.time_diff: server time
 * less device time, in seconds, kept by UserManagerImpl.updateTimeStampAndDifference).
 */
object DateTimeUtils {

    @JvmStatic
    fun now(): Date = DateFormatter.now()

    @JvmStatic
    fun getDateFormat(pattern: String): DateFormat = SimpleDateFormat(pattern, Locale.US)

    /** Now as the server sees it: the device clock plus the current user's stored time difference. */
    @JvmStatic
    fun nowWithTimeDiff(): Date {
        val diffSeconds = CommonUtils.toLong(GlobalState.getCurrentUser()?.getTimeDiff())
        return Date(now().time + diffSeconds * 1000)
    }

    /** Milliseconds left until a promotion ends (negative once it has). */
    @JvmStatic
    fun countdownMillis(endDate: Date): Long = endDate.time - nowWithTimeDiff().time

    /** Milliseconds left until a promotion starts (negative once it has). */
    @JvmStatic
    fun startCountdownMillis(startDate: Date): Long = startDate.time - nowWithTimeDiff().time

    /** A date-time the server sends, in the time-check stamp's form; null when unreadable. */
    @JvmStatic
    fun format(serverDateTime: String): String? {
        val date = DateFormatter.parseDate(serverDateTime) ?: return null
        if (date.time == 0L) return null
        return DateFormats.getTimestampFormat().format(date)
    }

    /** A date-time the server sent, already read as a Date, in the time-check stamp's form. */
    @JvmStatic
    fun format(serverDateTime: Date): String? =
        if (serverDateTime.time == 0L) null else DateFormats.getTimestampFormat().format(serverDateTime)

    /** The time-check stamp of now, as users.time_stamp holds it. */
    @JvmStatic
    fun getCurrentTimestampByte(): ByteArray =
        DateFormats.getTimestampFormat().format(now()).toByteArray(Charsets.UTF_8)

    /** True once [elapsedMillis] reaches [minutes] minutes. */
    @JvmStatic
    fun hasPassed(elapsedMillis: Long, minutes: Int): Boolean = DateFormatter.isAtLeastMinutes(elapsedMillis, minutes)

    @JvmStatic
    fun hasElapsed(elapsedMillis: Long, minutes: Int): Boolean = DateFormatter.isAtLeastMinutes(elapsedMillis, minutes)

    /** True while [elapsedMillis] is under an hour. */
    @JvmStatic
    fun isFresh(elapsedMillis: Long): Boolean = DateFormatter.isLessThanOneHour(elapsedMillis)

    /** True while a value stamped [elapsedMillis] ago is inside its one-day expiry window. */
    @JvmStatic
    fun isExpired(elapsedMillis: Long): Boolean = DateFormatter.isLessThanOneDay(elapsedMillis)
}
