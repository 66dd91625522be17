/*
 * Fetches a user's table of contents for a book. On success the contents are sent to callback on
 * Dispatchers.Main, set on book and saved to the mybooks row; on failure callback gets
 * TableOfContents.EMPTY_TOC.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers

suspend fun getBookTocCoroutine(
    user: User,
    bookId: Int,
    callback: (TableOfContents) -> Unit,
    book: Book2
) {
    BookTocRepository().getBookToc(user.token, bookId).onSuccess { toc ->
        CoroutineLauncher.launch( Dispatchers.Main ) { callback(toc) }
        book.setToc(toc)
        AsyncDbTask.execute{ database: SQLiteDatabase ->
            database.execSQL(
                "UPDATE mybooks SET toc = ? WHERE user_name = ? AND book_id = ?",
                arrayOf(toc.text, user.username, bookId.toString())
            )
        }
    }.onFail {
        CoroutineLauncher.launch( Dispatchers.Main ) { callback(TableOfContents.EMPTY_TOC) }
    }
}
