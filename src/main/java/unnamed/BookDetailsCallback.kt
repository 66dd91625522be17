/*
 * Wraps a stored result's success value in a BookDetail and hands it to the handler whenever
 * invoked.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookDetailsData

class BookDetailsCallback(
    private val handler: Function1<BookDetail, kotlin.Unit>,
    private val result: Result<*, *>
) : Function1<GetBookDetailsData, kotlin.Unit> {

    /**
     * The argument is unused; the cast fails if getSuccess() is not GetBookDetailsData.
     */
    fun handleBookDetails(it: GetBookDetailsData) {
        handler.invoke(
            BookDetail(result.getSuccess() as GetBookDetailsData)
        )
    }

    override operator fun invoke(p1: GetBookDetailsData): kotlin.Unit = handleBookDetails(p1)
}
