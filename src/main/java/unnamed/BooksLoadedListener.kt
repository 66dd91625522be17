package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyBookData

/**
 * Completion handler for the multiple-optkey fetch; after the opt-key update transaction runs it
 * refreshes the manager's opt keys, then invokes the callback on a second dispatcher.
 */
class BooksLoadedListener(
    private val manager: MyBookManager,
    private val userProfile: User,
    private val callback: () -> Unit,
) : Function1<List<UserGetMultipleOptkeyBookData>, Unit> {
    fun onBooksReceived(
        books: List<UserGetMultipleOptkeyBookData>,
    ) {
        // The received list is never read here; the transaction is handed this listener instead.
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            runTransaction(
                callback = BookOptKeyUpdateTransaction(this@BooksLoadedListener),
            )
            MyBookManager.refreshOptKeys(manager)
            // Launched only after the refresh, so the callback observes updated opt keys.
            CoroutineLauncher.launch(
                dispatcher = DispatcherHolder.instance,
            ) { this@BooksLoadedListener.callback.invoke() }
        }
    }

    override fun invoke(books: List<UserGetMultipleOptkeyBookData>) {
        onBooksReceived(books)
    }
}
