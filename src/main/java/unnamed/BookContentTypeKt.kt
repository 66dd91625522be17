package unnamed

/**
 * Null when no content type has this string as its data.
 */
fun String.toBookContentType(): ContentType? = TypeFilter.values().find { it.data == this }

@JvmName("toBookContentTypeOf")
fun toBookContentType(data: String): ContentType? = data.toBookContentType()
