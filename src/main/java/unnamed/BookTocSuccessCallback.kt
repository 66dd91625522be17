/*
 * Turns the store's success callback into a TableOfContents success that resumes the coroutine
 * suspended in BookTocRepository.getBookToc.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookTocData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BookTocSuccessCallback(
    private val cont: Continuation<Result<BookTocRepository.BookTocError, TableOfContents>>,
) : (GetBookTocData) -> Unit {

    override operator fun invoke(data: GetBookTocData) {
        // A null toc becomes an empty string, so the success result never carries a null.
        cont.resume(TableOfContents(data.toc ?: "").asSuccess())
    }
}
