/*
 * Adapts a collection move result to the book-move callback in the same shape as
 * CloudMoveCallback, but over UiState.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

class CollectionMoveCallback(
    private val onBookMoved: (Result<String, List<Book2>>) -> Unit,
    private val books: List<Book2>,
) : (Result<UiState, CollectionSuccess>) -> Unit {

    override fun invoke(
        result: Result<UiState, CollectionSuccess>,
    ) {
        result
            .onSuccess {
                onBookMoved(books.asSuccess())
            }
            .onFail { failure ->
                when {
                    // Here Loading maps to the first fixed string and Empty to the timeout
                    // message, the reverse of CloudMoveCallback. Message2 passes its description,
                    // and any other state calls nothing.
                    failure == UiState.Loading -> onBookMoved("mebvalidinvalidtoken".asFailure())
                    failure == UiState.Empty -> onBookMoved("Connection timeout".asFailure())
                    failure is UiState.Message2 -> onBookMoved(failure.description.asFailure())
                    else -> Unit
                }
            }
    }
}
