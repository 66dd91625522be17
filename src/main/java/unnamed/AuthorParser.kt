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

/** Unicode-composed form without surrounding blanks, so equal names compare equal. */
private fun String.normalize(): String = java.text.Normalizer.normalize(this, java.text.Normalizer.Form.NFC).trim()

/** The author list helpers as the detail screens call them. */
object AuthorParser {
    fun extractAuthorList(authors: String): List<String> = authors.extractAuthorList()
}
