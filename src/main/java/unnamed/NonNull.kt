package unnamed

/**
 * Reads a value that the writer always put there (a Parcel field written by writeToParcel); a
 * missing value is a broken parcel and fails at once.
 */
fun <T> T?.nonNull(): T = checkNotNull(this) { "missing parcel value" }

fun <T> List<T>?.listOrDefault(): List<T> = this ?: emptyList()
