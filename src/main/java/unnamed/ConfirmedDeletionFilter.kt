/*
 * Predicate over deletion records: true only when book_id is non-null and confirm is true, so a
 * missing confirm flag counts as not confirmed.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.ConfirmBooksDeletedBookData
import kotlin.Function1

object ConfirmedDeletionFilter : Function1<ConfirmBooksDeletedBookData, Boolean> {
    fun isConfirmed(it: ConfirmBooksDeletedBookData): Boolean {
        return (it.book_id != null) && ((it.confirm ?: false) == true)
    }

    override fun invoke(it: ConfirmBooksDeletedBookData): Boolean {
        return isConfirmed(it)
    }
}
