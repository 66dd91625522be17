package unnamed

import java.util.Calendar

/**
 * Get current calendar instant
 */
fun now(): Calendar = Calendar.getInstance()

/**
 * Get calendar from milliseconds
 */
fun Long.fromMillis(): Calendar = now().apply {
    // Replaces the current time with the given epoch milliseconds.
    timeInMillis = this@fromMillis
}

/**
 * H:mm
 */
fun Calendar.clockTime():String {
    // The hour is not padded but the minute is, e.g. 9:05 and 14:30.
    return with(hour().toString()) {
        val minuteText = minute().toString()
        val minute = minuteText.takeIf { it.length == 2 }
        if (minute != null) {
            "$this:$minute"
        } else {
            "$this:0$minuteText"
        }
    }
}


/**
 * Get day of month
 */
fun Calendar.day(): Int {
    return get(Calendar.DAY_OF_MONTH)
}

/**
 * Get hour
 */
fun Calendar.hour(): Int {
    return get(Calendar.HOUR_OF_DAY)
}

/**
 * Get minute
 */
fun Calendar.minute(): Int {
    return get(Calendar.MINUTE)
}

/**
 * Get month
 */
fun Calendar.month(): Int {
    // Zero-based, as in Calendar: January is 0.
    return get(Calendar.MONTH)
}

/**
 * Get year
 */
fun Calendar.year(): Int {
    return get(Calendar.YEAR)
}

/**
 * Set day of month
 */
fun Calendar.day(day: Int) {
    set(Calendar.DAY_OF_MONTH, day)
}
