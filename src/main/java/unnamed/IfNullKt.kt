package unnamed

/** This value, or [default] when it is null. */
fun <T> T?.ifNull(default: T): T = this ?: default
