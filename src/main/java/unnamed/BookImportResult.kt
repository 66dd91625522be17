/*
 * Pairs two Book2 lists; only code in this module can construct it.
 */
package unnamed

class BookImportResult internal constructor(
    val successBooks: List<Book2>,
    val alreadyHaveBooks: List<Book2>
)
