/*
 * Book consumer whose invoke forwards to an empty method, so books are ignored.
 */
package unnamed

object NoOpBookConsumerAlt : Function1<Book, Unit> {
    override fun invoke(it: Book) {
        onBookReceived(it)
    }
    fun  onBookReceived(receivedBook: Book) { }

}
