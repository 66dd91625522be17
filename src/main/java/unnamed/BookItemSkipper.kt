/*
 * A (Book2) -> Unit callback that accepts a book and has no effect.
 */
package unnamed

object BookItemSkipper : (Book2) -> Unit {
    override fun invoke(book: Book2) = skipBook(book)

    private fun skipBook(book: Book2) {
    }
}
