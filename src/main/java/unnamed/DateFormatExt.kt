package unnamed

import java.util.Date

/** The date in the given pattern, e.g. "yyyy-MM-dd" (default locale). */
fun Date.format(pattern: String): String = DateFormatter.format(this, pattern)
