package unnamed

import com.belroto.meb.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Padding of ids into file names, and the dates and durations the store shows. */
object StringUtil {
    @JvmField
    val DEFAULT_LOCALE: Locale = Locale.US

    /** [text] with [pad] put in front until it is [length] long, e.g. ("42", 5, "0") gives "00042". */
    @JvmStatic
    fun padLeft(text: String, length: Int, pad: String): String {
        if (pad.isEmpty()) return text
        val out = StringBuilder(text)
        while (out.length < length) out.insert(0, pad)
        return out.toString()
    }

    @JvmStatic
    fun leftPad(text: String, length: Int, pad: String): String = padLeft(text, length, pad)

    /** A date as the store shows it (dd/MM/yyyy); empty for none. */
    @JvmStatic
    fun format(date: Date?): String = date?.let { SimpleDateFormat("dd/MM/yyyy", DEFAULT_LOCALE).format(it) }.orEmpty()

    /** A date spelled out in the app's language, e.g. 5 March 2024. */
    @JvmStatic
    fun changeFormattedDateToString(date: Date): String =
        SimpleDateFormat("d MMMM yyyy", if (LocalizationHelper.getMode() == 0) Locale("th", "TH") else Locale.ENGLISH).format(date)

    /** How long ago [timeMillis] (epoch millis) was: just now, minutes, hours or days ago. */
    @JvmStatic
    fun getDisplayTimeDiffString(timeMillis: Long): String {
        val elapsed = maxOf(0L, System.currentTimeMillis() - timeMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
        return when {
            minutes < 1 -> StringResources.getString(R.string.time_diff_just_now)
            hours < 1 -> StringResources.getString(R.string.time_diff_minutes, minutes)
            days < 1 -> StringResources.getString(R.string.time_diff_hours, hours)
            else -> StringResources.getString(R.string.time_diff_days, days)
        }
    }

    /** The time left: the days text from a day on, else hh:mm:ss. */
    @JvmStatic
    fun getTimeRemaining(millis: Long): String {
        val left = maxOf(0L, millis)
        val days = TimeUnit.MILLISECONDS.toDays(left).toInt()
        if (days >= 1) return daysRemainingText(days)
        val seconds = left / 1000
        return String.format(DEFAULT_LOCALE, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
