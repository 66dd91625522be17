/*
 * A single-book callback that accepts any book and does nothing.
 */
package unnamed

object BookNoOpCallback : Function1<Book2, Unit> {
    override fun invoke(it: Book2) {
        accept(it)
    }

    fun accept(it: Book2) {}
}
