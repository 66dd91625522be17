/*
 * Accepts a book and does nothing; invoke forwards to an empty method.
 */
package unnamed

object NoOpBookConsumer : Function1<Book, Unit> {
    override fun invoke(it: Book) {
        handleBook(it)
    }
    fun  handleBook(book: Book) { }
}
