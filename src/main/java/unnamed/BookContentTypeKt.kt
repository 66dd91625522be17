package unnamed

/**
 * Null when ContentType.from does not match the string.
 */
fun String.toBookContentType(): ContentType? = ContentType.from(this)
