/*
 * Finishes an incremental sync once the book update reports back. On failure it wraps the error in
 * an ErrorResult, reports it and returns the manager to idle. On success it takes the collections
 * waiting in manager.pendingSync, commits the new version and state, and reports a SyncResult
 * built from the data, the pending books and those collections.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2

class IncrementalSyncResultHandler(
    private val manager: MyBookManager,
    private val onComplete: (Result<SyncMyBookResultFailure, SyncResult>) -> Unit,
    private val data: SyncMyBooksIncremental2.Data,
    private val books: List<Book2>
) : (Result<String, List<Book2>>) -> Unit {
    override fun invoke(result: Result<String, List<Book2>>) {
        result.fold(
            { error ->
                onComplete(ExecutionResult.ErrorResult(error).asFailure())
                (GlobalState::logInfo)("MyBookManager processSyncIncremental2Response sync finish with failure $error")
                // The pending-books flag is read again here, so the idle state reflects whatever
                // is still queued after the failed update.
                manager.updateSyncState(SyncState.IdleState, false, hasPendingBooks = manager.pendingBooks.isNotEmpty())
            },
            {
                val syncedCollections = manager.pendingSync
                // The collections are copied out and the field set to null before the state is
                // applied; the copy is what goes into the reported result.
                manager.pendingSync = null
                // A null data.version is stored as 0, and the changed flag is true only when this
                // update carried at least one book.
                manager.applySyncResult(
                    SyncState.IdleState,
                    data.version ?: 0,
                    books.isNotEmpty(),
                    manager.pendingBooks.isNotEmpty()
                )
                (GlobalState::logInfo)("MyBookManager processSyncIncremental2Response sync successfully finished")
                onComplete(
                    data.mapDataToSyncResult(
                        manager.pendingBooks,
                        syncedCollections
                    ).asSuccess()
                )
            }
        )
    }
}
