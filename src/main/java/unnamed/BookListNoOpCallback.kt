/*
 * A callback for book lists that accepts any list and does nothing.
 */
package unnamed

object BookListNoOpCallback : Function1<List<Book2>, Unit> {
    override fun invoke(it: List<Book2>) {
        accept(it)
    }

    fun accept(it: List<Book2>) {}
}
