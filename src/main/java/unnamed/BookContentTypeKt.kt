package unnamed

/**
 * Null when ContentType.from does not match the string.
 */
fun String.toBookContentType(): ContentType? = ContentType.from(this)

fun toBookContentType(data: String): ContentType? = data.toBookContentType()
