/*
 * Result of an unactivated-books request: a success flag, the books, an optional error and whether
 * a refresh is needed.
 */
package unnamed

class UnactivatedBooksResult(
    val success: Boolean,
    val unActivateBookList: List<Book2>,
    val error: ActivationError?,
    val needsRefresh: Boolean
)
