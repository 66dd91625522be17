package unnamed

/** This text, or an empty string when there is none. */
fun String?.or(): String = this ?: ""
