/*
 * A (Book2) -> Unit callback that takes a book and has no effect.
 */
package unnamed

object BookItemDiscarder : (Book2) -> Unit {
    override fun invoke(book: Book2) = discardBook(book)

    private fun discardBook(book: Book2) {
    }
}
