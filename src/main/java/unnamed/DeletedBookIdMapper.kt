/*
 * Maps a deletion record to its book id. A record with a null book_id throws, so callers must
 * filter such records out first.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.ConfirmBooksDeletedBookData
import kotlin.Function1

object DeletedBookIdMapper : Function1<ConfirmBooksDeletedBookData, Int> {
    fun getBookId(it: ConfirmBooksDeletedBookData): Int {
        val bookId = it.book_id
        return bookId!!
    }

    override fun invoke(it: ConfirmBooksDeletedBookData): Int {
        return getBookId(it)
    }
}
