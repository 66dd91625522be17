/*
 * Both calls read the user token first and, when there is none, report through the callback and
 * return at once. uploadBooks starts a coroutine with CoroutineLauncher on DispatcherHolder, sends
 * the book ids to the archive call, and on success calls the cloud manager's syncCloud before
 * reporting CloudSuccess. moveBooks hands the ids to the restore call, whose trailing lambda is
 * its success path.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.UserMoveBookFromMyCloudToArchive
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import kotlinx.coroutines.launch

/**
 * Moves books out of My cloud: deleted for good (MyBook.userMoveBookFromMyCloudToArchive), after
 * which the cloud list is synced, or back onto the shelf (Users.userRestoreDeletedBook). Without a
 * token the first fails with Empty and the second with Loading (the invalid-token states of their
 * callbacks).
 */
object CloudBookSync {

    fun uploadBooks(cloud: MyCloudManager, books: List<Book2>, callback: (Result<ViewState, CloudSuccess>) -> Unit) {
        // The elvis `return callback(...)` both reports the missing token and leaves the function,
        // so no coroutine is launched.
        val token = ServiceLocator.getUserManager().getUserToken() ?: return callback(ViewState.Empty.asFailure())
        CoroutineLauncher.launch(DispatcherHolder) {
            MyBookAPI.userMoveBookFromMyCloudToArchive(token, books.map { it.bookId })
                .onSuccess {
                    // syncCloud is called with null before the callback, so it has been started by
                    // the time the caller hears of success.
                    cloud.syncCloud(null)
                    callback(CloudSuccess.asSuccess())
                }
                .onFail { failure ->
                    callback(when (failure) {
                        is UserMoveBookFromMyCloudToArchive.Failure.Unknown -> ViewState.Failed(failure.errorCode, failure.description)
                        is UserMoveBookFromMyCloudToArchive.Failure.GsonError -> ViewState.Failed(-1, "${failure.api}:${failure.method}")
                        // A timeout is reported as ViewState.Loading, not Failed. The when has no
                        // else branch, so as an expression it must cover every Failure case, and a
                        // new case must be mapped here.
                        UserMoveBookFromMyCloudToArchive.Failure.ConnectionTimeOut -> ViewState.Loading
                    }.asFailure())
                }
        }
    }

    fun moveBooks(cloud: MyCloudManager, books: List<Book2>, callback: (Result<UiState, CollectionSuccess>) -> Unit) {
        val token = ServiceLocator.getUserManager().getUserToken() ?: return callback(UiState.Loading.asFailure())
        // Only the description reaches the screen, as UiState.Message2; the other two onFail
        // arguments are ignored.
        UsersAPI.userRestoreDeletedBook(book_id_list = books.map { it.bookId }, token = token, onFail = { _, description, _ ->
            callback(UiState.Message2(description).asFailure())
        }) {
            // The cloud manager gets the restored ids before the callback fires.
            cloud.updateBookIds(books.map { it.bookId })
            callback(CollectionSuccess.asSuccess())
        }
    }
}
