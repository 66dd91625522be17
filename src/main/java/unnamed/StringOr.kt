package unnamed

/** This text, or "" when there is none (as Double?.or gives 0.0). */
fun String?.or(): String = this ?: ""
