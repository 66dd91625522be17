/*
 * Dispatches the result of moving a list of books from one MoveDestination to another. Failures go
 * straight to onError. On success the branch depends on whether the books leave or enter Deleted;
 * that branch posts a BookIdsRequest of some kind, adjusts the ID list in manager.myCloudManager
 * and calls onDone.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

class ResultFoldHandler(
    private val manager: MyBookManager,
    private val onError: (String) -> Unit,
    private val from: MoveDestination,
    private val to: MoveDestination,
    private val onDone: () -> Unit,
    private val onBooksReady: (List<Int>) -> Unit 
) : (Result<String, List<Book2>>) -> Unit {
    override fun invoke(result: Result<String, List<Book2>>) {
        result.fold(
            onError
        ) { bookList ->
            if (from is MoveDestination.Deleted && to !is MoveDestination.CloudSync) {
                // The event and the cloud update run once the sync has finished
                manager.sync { result2 ->
                    result2.onSuccess {
                        // onDone runs whether the sync succeeds or fails, and the request and ID
                        // update below follow regardless of the sync outcome.
                        onDone()
                    }.onFail {
                        onDone()
                    }
                    BookIdsRequest(BookIdsRequest.RequestKind.Second, bookList.map { it.bookId }).postBus()
                    val list = bookList.map { it.bookId }
                    // Skips the cloud update when the moved list is empty.
                    if (list.isNotEmpty()) {
                        manager.myCloudManager.updateBookIds(bookList.map { it.bookId })
                    }
                }
            } else {
                if (from is MoveDestination.Deleted) {
                    BookIdsRequest(BookIdsRequest.RequestKind.First, bookList.map { it.bookId }).postBus()
                    manager.myCloudManager.updateBookIds(bookList.map { it.bookId })
                }
                if (to is MoveDestination.Deleted) {
                    // Inside apply, this is the list of non-sample IDs, so sample books are
                    // notified and announced but not removed from the cloud.
                    bookList.filter { !it.isSample }.map { it.bookId }.apply {
                        bookList.map { it.bookId }.also { list ->
                            manager.notifyBooks(list, onBooksReady)
                        }
                        BookIdsRequest(BookIdsRequest.RequestKind.Third, bookList.map { it.bookId }).postBus()
                        manager.myCloudManager.removeBookIds(this)
                    }
                }

                onDone()
            }

        }

    }
}
