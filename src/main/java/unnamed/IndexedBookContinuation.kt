/*
 * When invoked, reads the book held in the shared ObjectRef and passes it to onIndexedBook. The
 * value read is whatever the ref holds at call time, not at construction.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref

class IndexedBookContinuation(
    private val ref: Ref.ObjectRef<Book2>,
    private val handler: MyBookIncrementalSyncCoroutine,
    private val database: SQLiteDatabase,
    private val mode: Int,
    private val tag: String,
    private val ids: ArrayList<Book2>,
) {
    operator fun invoke() {
        val indexed =
            ref.element
        handler.onIndexedBook(indexed)
    }
}
