/*
 * Filters deletion results with ConfirmedDeletionFilter, maps the kept entries through
 * DeletedBookIdMapper and passes the resulting ID list to callback.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.ConfirmBooksDeletedBookData

class ConfirmBooksDeletedCallback(
    private val callback: (List<Int>) -> Unit,
) : (List<ConfirmBooksDeletedBookData>) -> Unit {

    override fun invoke(resultList: List<ConfirmBooksDeletedBookData>) {
        callback(resultList.asSequence().filter(ConfirmedDeletionFilter).map(DeletedBookIdMapper).toList())
    }
}
