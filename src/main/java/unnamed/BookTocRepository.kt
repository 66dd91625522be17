/*
 * Wraps the callback-based StoreAPI.userGetBookToc request in a suspend function that returns a
 * table of contents or a BookTocError.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import kotlin.coroutines.suspendCoroutine

class BookTocRepository {

    sealed class BookTocError {

        class DescriptionError(code: Int?, description: String): BookTocError()
    }

    /**
     * The same continuation goes to both callbacks, and whichever one fires completes this call
     * with its Result.
     */
    suspend fun getBookToc(
        userId: String,
        bookId: Int,
    ): Result<BookTocError, TableOfContents> =
        suspendCoroutine { cont ->
            StoreAPI.userGetBookToc(
                userId,
                bookId,
                BookTocSuccessCallback(cont),
                BookTocFailureCallback(cont)
            )
        }
}
