package unnamed

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** This instant (epoch milliseconds) as a date and time in the device's time zone. */
fun Long.toLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())

/** The clock time of the day, e.g. "09:30", as the campaign start text shows it. */
fun LocalDateTime.getFormattedClockTime(): String = format(DateTimeFormatter.ofPattern("HH:mm"))
