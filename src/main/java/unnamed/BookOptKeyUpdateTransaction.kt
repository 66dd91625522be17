/*
 * Writes per-book key, page-count and PDF offset data from the handler's bookDataList into the
 * owner's in-memory books and into the mybooks table for the current user, all inside one database
 * transaction. invoke only forwards to updateBookOptKeys. Entries without a book_id are skipped.
 * Both key strings pass through MyBookManager.transformOptKey before they are stored.
 */
package unnamed

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyBookData

class BookOptKeyUpdateTransaction(
    val handler: BooksSyncContinuation,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        updateBookOptKeys(db)
    }

    fun updateBookOptKeys(db: SQLiteDatabase) {
        // Every row update below shares this transaction, so the updates are committed together at
        // endTransaction only if setTransactionSuccessful was reached.
        db.beginTransaction()
        try {
            for (bookData: UserGetMultipleOptkeyBookData in handler.bookDataList) {
                val bookDataBookId = bookData.book_id as Int?
                if (bookDataBookId != null) {
                    val bookId = bookDataBookId as Int
                    // Missing fields fall back to defaults: empty key strings, zero for the page
                    // count and both offsets, and -1 for the alter page count.
                    val optKey = bookData.opt_key?:""
                    val alterEncodedOptKey = bookData.alter_opt_key?:""
                    val pageCount = bookData.page_count?:0
                    val alterPageCount = bookData.alter_page_count?:-1
                    val pdfStart = bookData.pdf_start?:0
                    val pdfEnd = bookData.pdf_end?:0

                    val encodedOptKey =
                        MyBookManager.transformOptKey(handler.listener.getOwner(), optKey, handler.listener.getUser())
                    val encodedAlterOptKey =
                        MyBookManager.transformOptKey(handler.listener.getOwner(), alterEncodedOptKey, handler.listener.getUser())

                    // An id the owner does not hold is first added through updateBookMapForBookId,
                    // so that getBook can find it. If getBook still returns null, only the table
                    // row is updated.
                    if (!handler.listener.getOwner().hasBook(bookId)) {
                        GlobalState.logInfo("callUserGetMultipleOptkey updateBookMapForBookId")
                        handler.listener.getOwner().updateBookMapForBookId(bookId)
                    }
                    val book = handler.listener.getOwner().getBook(bookId)
                    if (book != null) {
                        book.setPageCount(pageCount)
                        book.setAlterPageCount(alterPageCount)
                        book.encodedOptKey = encodedOptKey
                        book.encodedOptKeyAlter = encodedAlterOptKey
                        book.pdfPageStartOffset = pdfStart
                        book.pdfPageEndOffset = pdfEnd
                    }
                    // A failed UPDATE for one book is printed and skipped, so the loop goes on and
                    // the transaction can still be marked successful.
                    try {
                        // values are bound as arguments instead of being spliced into the statement
                        db.execSQL("UPDATE mybooks SET page_count = ?, " +
                                "alter_page_count = ?, " +
                                "enc_optkey = ?, " +
                                "alter_enc_optkey = ?, " +
                                "pdf_start = ?, " +
                                "pdf_end = ? " +
                                "WHERE user_name = ? " +
                                "AND book_id = ?;",
                            arrayOf<Any?>(pageCount, alterPageCount, encodedOptKey, encodedAlterOptKey,
                                pdfStart.toString(), pdfEnd.toString(),
                                handler.listener.getUser()!!.userName(), bookId))
                    } catch (e3: SQLException) {
                        e3.printStackTrace()
                    }
                }
            }
            // This line is reached only if the loop finishes without throwing. Any other
            // exception, including a null user at userName, skips it, and endTransaction then
            // rolls back every update.
            db.setTransactionSuccessful()
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
