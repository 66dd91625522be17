/*
 * Receives a five-argument map-update notification and forwards only the new book to the handler.
 * The key, value, extra string and changed flag are dropped.
 */
package unnamed

class BookMapUpdateCallback(
    private val handler: BookUpdateHandler,
) : Function5<Book2, String, String, String, Boolean, Unit> {
    fun onMapUpdated(
        newBookFromMap: Book2,
        mapKey: String,
        mapValue: String,
        mapExtra: String,
        changed: Boolean,
    ) {
        // handleUpdatedBook then decides between rejection, a server update and immediate
        // readiness.
        handler.handleUpdatedBook(newBookFromMap)
    }

    override fun invoke(
        newBookFromMap: Book2,
        mapKey: String,
        mapValue: String,
        mapExtra: String,
        changed: Boolean,
    ) {
        onMapUpdated(newBookFromMap, mapKey, mapValue, mapExtra, changed)
    }
}
