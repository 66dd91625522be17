package unnamed

import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref

/**
 * Writes the books of an incremental sync into the user's mybooks rows, one transaction for all,
 * and reports each book on the main thread as it is written: new books (primary), updated books
 * (secondary), books with a new edition (indexed), and books taken off the shelf (changed). The
 * count of written books goes to onCount, the written list to onResult; a database that does not
 * open goes to onError.
 */
class MyBookIncrementalSyncCoroutine(
    val books: List<Book2>,
    private val removedBookIds: List<Int>,
    private val cloudBookIds: List<Int>,
    private val userName: String,
    private val writeRow: (SQLiteDatabase, Book2) -> Unit,
    private val storedBook: (Int) -> Book2?,
    val onResult: (List<Book2>) -> Unit,
    val onCount: (Int, Int) -> Unit,
    private val onErrorCallback: (String) -> Unit,
    private val onPrimaryBookCallback: (Book2) -> Unit,
    private val onSecondaryBookCallback: (Book2) -> Unit,
    private val onIndexedBookCallback: (Book2) -> Unit,
    private val onBookChangedCallback: (Book2) -> Unit,
) {

    fun onError(message: String) = onErrorCallback(message)

    fun onPrimaryBook(book: Book2) = onPrimaryBookCallback(book)

    fun onSecondaryBook(book: Book2) = onSecondaryBookCallback(book)

    fun onIndexedBook(book: Book2) = onIndexedBookCallback(book)

    fun onBookChanged(book: Book2) = onBookChangedCallback(book)

    suspend fun run() {
        val database = DatabaseManager.getInstance().acquire()
        if (database == null) {
            onMain { DatabaseOpenFailureContinuation(this)() }
            return
        }
        try {
            if (books.isEmpty() && removedBookIds.isEmpty() && cloudBookIds.isEmpty()) {
                onMain { EmptyListContinuation(this)() }
                return
            }
            val written = ArrayList<Book2>()
            database.beginTransaction()
            try {
                books.forEachIndexed { index, book ->
                    val old = storedBook(book.bookId)
                    if (old != null) {
                        // Reading state and keys stay; the server's metadata replaces the rest.
                        book.encodedOptKey = old.encodedOptKey
                        book.encodedOptKeyAlter = old.encodedOptKeyAlter
                        book.bookPath = old.bookPath
                        book.currentPage = old.currentPage
                        book.downloadDate = old.downloadDate
                        book.lastOpenDate = old.lastOpenDate
                        book.setHasNewEdition(old.bookEdition in 1 until book.bookEdition)
                    } else {
                        book.setIsNew(true)
                    }
                    book.setIsActive(true)
                    writeRow(database, book)
                    written += book
                    when {
                        old == null -> onMain { PrimaryBookContinuation(book, this, database, index, TAG, written)() }
                        book.hasNewEdition -> {
                            val ref = Ref.ObjectRef<Book2>().apply { element = book }
                            onMain { IndexedBookContinuation(ref, this, database, index, TAG, written)() }
                        }
                        else -> onMain { SecondaryBookContinuation(book, this, database, index, TAG, written)() }
                    }
                    onMain { CountReportContinuation(index + 1, this, database, index, TAG, written)() }
                }
                cloudBookIds.forEachIndexed { index, id ->
                    database.execSQL("UPDATE mybooks SET is_active = 0 WHERE user_name = ? AND book_id = ?", arrayOf<Any>(userName, id))
                    storedBook(id)?.let { book ->
                        book.setIsActive(false)
                        onMain { UpdateBookContinuation(book, index, this, database, cloudBookIds.size, TAG, written)() }
                    }
                }
                removedBookIds.forEachIndexed { index, id ->
                    database.delete("mybooks", "user_name = ? AND book_id = ?", arrayOf(userName, id.toString()))
                    storedBook(id)?.let { book ->
                        onMain { DeleteBookContinuation(book, index, this, database, removedBookIds.size, TAG, written)() }
                    }
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            onMain { ResultListContinuation(this, written)() }
        } catch (e: Exception) {
            e.printStackTrace()
            onMain { onError(e.message ?: "write books failed") }
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    /**
     * Posted, not awaited: the writes stay on this thread, which holds the SQLite transaction (a
     * coroutine resumed on another worker would wait for the connection this one holds).
     */
    private fun onMain(block: () -> Unit) {
        android.os.Handler(android.os.Looper.getMainLooper()).post(block)
    }

    companion object {
        private const val TAG = "MyBookIncrementalSync"
    }
}
