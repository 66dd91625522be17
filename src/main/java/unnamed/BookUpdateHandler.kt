/*
 * Decides the outcome for an updated book: reject it, send it to the server, or report it ready at
 * once. When it goes to the server, the success and failure callbacks created here both call back
 * into onReady with the same prepared state, so both outcomes end in onReady.
 */
package unnamed

import com.belroto.meb.util.NetworkUtil

class BookUpdateHandler(
    private val manager: MyBookManager,
    val onRejected: Function1<Any, Unit>,
    val onReady: Function1<ScopeBase, Unit>,
) : Function1<Book2, Unit> {
    fun handleUpdatedBook(updatedBook: Book2) {
        // Rejects with EmptyStateHolderB when alter is available but isUsingAlter() returns a
        // negative value. This check runs before the busy check, so a book that fails both is
        // reported with EmptyStateHolderB.
        if (updatedBook.isAlterAvailable &&
            updatedBook.isUsingAlter() < 0
        ) {
            onRejected(EmptyStateHolderB)
        } else if (manager.isBookBusy(updatedBook.bookId)) {
            onRejected(BookBusyState)
        } else {
            val bookState =
                MyBookManager.toBookState(manager, updatedBook)
            // Contacts the server only when the user is logged in and the network is available;
            // otherwise the state goes straight to onReady.
            if (manager.userManager.isLoggedIn() &&
                NetworkUtil.isNetworkAvailable
            ) {
                manager.updateBookOnServer(
                    bookId = updatedBook.bookId,
                    onSuccess =
                        AlterSuccessCallback(
                            this,
                            bookState,
                        ),
                    onFail =
                        AlterErrorCallback(
                            this,
                            bookState,
                        ),
                )
            } else {
                this.onReady(bookState)
            }
        }
    }

    override fun invoke(updatedBook: Book2) {
        handleUpdatedBook(updatedBook)
    }
}
