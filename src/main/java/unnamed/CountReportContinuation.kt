/*
 * When invoked, reports the captured count and the handler's book list size through onCount. The
 * size is read at call time, so count 3 with 10 books gives onCount(3, 10).
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class CountReportContinuation(
    private val count: Int,
    private val handler: MyBookIncrementalSyncCoroutine,
    private val database: SQLiteDatabase,
    private val mode: Int,
    private val tag: String,
    private val ids: ArrayList<Book2>,
) {
    operator fun invoke() {
        val onCount =
            handler.onCount
        val booksSize =
            handler.books.size
        onCount(count, booksSize)
    }
}
