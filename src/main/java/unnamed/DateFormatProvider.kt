package unnamed

import java.text.DateFormat

/** The shared date-time format under the name the mappers and DateFormatter use. */
object DateFormatProvider {
    @JvmStatic
    @get:JvmName("dateTimeFormat")
    val dateTimeFormat: DateFormat
        get() = DateFormats.getDateTimeFormat()
}
