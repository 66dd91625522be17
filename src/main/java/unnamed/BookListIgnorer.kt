/*
 * A (List<Book2>) -> Unit callback that takes a book list and does nothing.
 */
package unnamed

object BookListIgnorer : (List<Book2>) -> Unit {
    override fun invoke(books: List<Book2>) = ignoreBooks(books)

    private fun ignoreBooks(books: List<Book2>) {
    }
}
