/*
 * A (Book2) -> Unit callback whose handler ignores the book it gets.
 */
package unnamed

object BookItemNoop : (Book2) -> Unit {
    override fun invoke(book: Book2) = noopBook(book)

    @Suppress("UNUSED_PARAMETER")
    private fun noopBook(book: Book2) {}
}
