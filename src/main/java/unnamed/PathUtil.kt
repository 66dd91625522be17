package unnamed

/** Joins URL and file path parts with exactly one slash between them. */
object PathUtil {
    @JvmStatic
    fun appendPath(base: String, name: String): String =
        if (base.isEmpty()) name else base.trimEnd('/') + "/" + name.trimStart('/')
}
