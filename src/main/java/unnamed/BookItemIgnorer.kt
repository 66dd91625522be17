/*
 * A (Book2) -> Unit callback that receives a book and does nothing.
 */
package unnamed

object BookItemIgnorer : (Book2) -> Unit {
    override fun invoke(book: Book2) = ignoreBook(book)

    private fun ignoreBook(book: Book2) {
        // do nothing
    }
}
