package unnamed

/** The value, or the given fallback when there is none. */
fun <T> T?.valueOr(fallback: T): T = this ?: fallback

fun <T> valueOr(value: T?, fallback: T): T = value ?: fallback
