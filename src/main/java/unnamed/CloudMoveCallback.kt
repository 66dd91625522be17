/*
 * Adapts a cloud upload result to the book-move callback. On success it reports the books it was
 * built with, and the Empty, Loading and Failed view states become failure messages.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

class CloudMoveCallback(
    private val onBookMoved: (Result<String, List<Book2>>) -> Unit,
    private val books: List<Book2>,
) : (Result<ViewState, CloudSuccess>) -> Unit {
    override fun invoke(
        result: Result<ViewState, CloudSuccess>,
    ) {
        result
            .onSuccess {
                onBookMoved(books.asSuccess())
            }
            .onFail { failure ->
                when {
                    failure == ViewState.Empty -> onBookMoved("mebvalidinvalidtoken".asFailure())
                    failure == ViewState.Loading -> onBookMoved("Connection timeout".asFailure())
                    failure is ViewState.Failed -> onBookMoved(failure.description.asFailure())
                    else -> Unit
                }
            }
    }
}
