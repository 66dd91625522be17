package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/**
 * Brings deleted books back (Users.userRestoreDeletedBook): into the cloud, whose list is then
 * synced, or onto the shelf. Without a token the cloud move fails with Empty and the shelf move
 * with Loading (the invalid-token states of their callbacks).
 */
object CloudBookSync {

    fun uploadBooks(cloud: MyCloudManager, books: List<Book2>, callback: (Result<ViewState, CloudSuccess>) -> Unit) {
        val token = ServiceLocator.getUserManager().getUserToken() ?: return callback(ViewState.Empty.asFailure())
        UsersAPI.userRestoreDeletedBook(book_id_list = books.map { it.bookId }, token = token, onFail = { code, description, _ ->
            callback(ViewState.Failed(code ?: -1, description).asFailure())
        }) {
            cloud.syncCloud(null)
            callback(CloudSuccess.asSuccess())
        }
    }

    fun moveBooks(cloud: MyCloudManager, books: List<Book2>, callback: (Result<UiState, CollectionSuccess>) -> Unit) {
        val token = ServiceLocator.getUserManager().getUserToken() ?: return callback(UiState.Loading.asFailure())
        UsersAPI.userRestoreDeletedBook(book_id_list = books.map { it.bookId }, token = token, onFail = { _, description, _ ->
            callback(UiState.Message2(description).asFailure())
        }) {
            cloud.updateBookIds(books.map { it.bookId })
            callback(CollectionSuccess.asSuccess())
        }
    }
}
