/*
 * Takes a book and discards it; invoke only calls an empty method.
 */
package unnamed

object NoOpBookConsumerThird : Function1<Book, Unit> {
    override fun invoke(it: Book) {
        onBookNotified(it)
    }

    fun  onBookNotified(  completedBook: Book) { }
}
