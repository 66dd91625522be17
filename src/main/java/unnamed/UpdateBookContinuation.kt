/*
 * When invoked, hands the captured book to the handler's onBookChanged, so updates and deletions
 * reach the same handler method. The position is not passed on.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class UpdateBookContinuation(
    private val book: Book2,
    private val position: Int,
    private val handler: MyBookIncrementalSyncCoroutine,
    private val database: SQLiteDatabase,
    private val count: Int,
    private val tag: String,
    private val ids: ArrayList<Book2>,
) {
    operator fun invoke() {
        handler.onBookChanged(book)
    }
}
