/*
 * Database action that sets the bookmark text on the mybooks row matching the user's name and book
 * id.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class UpdateBookmarkAction(
    private val bookmark: String,
    private val user: User,
    private val bookId: Int
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) = updateBookmark(db)

    private fun updateBookmark(db: SQLiteDatabase) {
        // Values are passed as bound arguments, not spliced into the SQL; if no row matches,
        // nothing changes.
        db.execSQL(
            "UPDATE mybooks SET bookmark = ? WHERE user_name = ? AND book_id = ?;",
            arrayOf<Any?>(bookmark, user.userName, bookId)
        )
    }
}
