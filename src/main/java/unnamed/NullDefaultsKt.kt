package unnamed

/**
 * A missing value counts as false.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * A missing number counts as 0.
 */
fun Int?.toIntOrZero(): Int = this ?: 0

/**
 * A missing string counts as empty.
 */
fun String?.toStringOrEmpty(): String = this ?: ""
