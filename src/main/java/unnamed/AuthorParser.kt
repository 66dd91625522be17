package unnamed

/**
 * Splits on both slashes and commas; each name is normalized again after the split.
 */
fun String.extractAuthorList(): List<String> {
    return this
        .normalize()
        .split("/", ",")
        .map { name -> name.normalize() }
}
