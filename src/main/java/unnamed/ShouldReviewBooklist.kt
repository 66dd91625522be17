/*
 * Wraps a book list; books and book both return it.
 */
package unnamed

class ShouldReviewBooklist(
    val shouldReviewBooklist: List<Book2>
) {
    val books: List<Book2> get() = shouldReviewBooklist
    val book: List<Book2> get() = shouldReviewBooklist
}
