/*
 * Handles opt-key book data received from the server. On a background coroutine it runs an update
 * transaction over the books and then refreshes the manager's opt keys. After that it launches the
 * caller's callback on a second dispatcher.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyBookData

class BooksLoadedListener(
    private val manager: MyBookManager,
    private val userProfile: User,
    private val callback: () -> Unit,
) : Function1<List<UserGetMultipleOptkeyBookData>, Unit> {
    fun onBooksReceived(
        books: List<UserGetMultipleOptkeyBookData>,
    ) {
        // The transaction gets the received keys together with this listener (manager and user).
        CoroutineLauncher.launch(CoroutineDispatchers) {
            runTransaction(
                Unit, BookOptKeyUpdateTransaction(BooksSyncContinuation(this@BooksLoadedListener, books)),
            )
            // Runs after the transaction call in the same coroutine, so the callback below is
            // launched only after both steps.
            MyBookManager.refreshOptKeys(manager)
            CoroutineLauncher.launch(
                DispatcherHolder,
            ) { this@BooksLoadedListener.callback.invoke() }
        }
    }

    fun getOwner(): MyBookManager = manager

    fun getUser(): User = userProfile

    override fun invoke(books: List<UserGetMultipleOptkeyBookData>) {
        onBooksReceived(books)
    }
}
