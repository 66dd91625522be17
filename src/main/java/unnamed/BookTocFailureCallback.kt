/*
 * Turns the store's failure callback into a DescriptionError failure that resumes the coroutine
 * suspended in BookTocRepository.getBookToc.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BookTocFailureCallback(
    private val cont: Continuation<Result<BookTocRepository.BookTocError, TableOfContents>>,
) : (Int?, String, Throwable?) -> Unit {

    override fun invoke(code: Int?, description: String, error: Throwable?) {
        // A continuation can be resumed only once, so this callback and the success callback must
        // not both fire for one request.
        cont.resume(BookTocRepository.BookTocError.DescriptionError(code, description).asFailure())
    }
}
