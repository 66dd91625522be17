/*
 * When invoked, passes the captured book to the handler's onSecondaryBook. It mirrors
 * PrimaryBookContinuation but takes the secondary path.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class SecondaryBookContinuation(
    private val book: Book2,
    private val handler: MyBookIncrementalSyncCoroutine,
    private val database: SQLiteDatabase,
    private val mode: Int,
    private val tag: String,
    private val ids: ArrayList<Book2>,
) {
    operator fun invoke() {
        handler.onSecondaryBook(book)
    }
}
