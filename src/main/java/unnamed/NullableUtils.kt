package unnamed

/** Null-safe helpers for values that may be missing. */
object NullableUtils {
    fun <T> orDefault(value: T?, default: T): T = value ?: default
}
