package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Calendar parts of a moment, for the birthday picker. */
object DateUtils {
    fun fromMillis(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }
    fun getYear(calendar: Calendar): Int = calendar.get(Calendar.YEAR)
    fun getMonth(calendar: Calendar): Int = calendar.get(Calendar.MONTH)
    fun getDayOfMonth(calendar: Calendar): Int = calendar.get(Calendar.DAY_OF_MONTH)
}

/** A birthday as the profile form shows it: day/month/year. */
object DateTextFormatter {
    fun format(date: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date)
}
