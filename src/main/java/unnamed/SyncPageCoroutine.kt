/*
 * Runs one page of the MyBook sync on the manager and reports the outcome through onComplete.
 * Before any request it moves the sync state into a count or completed state unless one is already
 * shown. Page 1 sends a combined request that also applies action history, themes, collections and
 * the search bundle, then hands the book part to processSyncData; every other page requests only
 * books. When a book request fails, the state goes back to idle with the current pending-books
 * flag and a mapped failure goes to onComplete.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2

suspend fun MyBookManager.syncPage(
    page: Int,
    data: SyncMyBooksIncremental2.Data,
    onComplete: (Result<SyncMyBookResultFailure, SyncResult>) -> Unit
) {
    val initialSync = initialSyncFlag
    // The state is set only when no progress or count is already displayed. For example, an
    // initialSyncFlag of 1 selects CompletedState, while 0 starts a fresh CountState.
    if (syncState !is SyncState.ProgressState && syncState !is SyncState.CountState) {
        updateSyncState(
            if (initialSync != 0) SyncState.CompletedState else SyncState.CountState(),
            hasPendingBooks = pendingBooks.isNotEmpty()
        )
    }
    // Only page 1 takes the combined request; page 2 and later fetch just that page of books and
    // leave themes, collections and history untouched.
    if (page != 1) {
        (GlobalState::logInfo)("MyBookManager sync page $page")
        val syncMyBookResult = SyncMyBook().execute(page)
        syncMyBookResult.onSuccess {
            processSyncData(page, data, it, onComplete)
        }.onFail { error ->
            updateSyncState(SyncState.IdleState, hasPendingBooks = pendingBooks.isNotEmpty())
            (GlobalState::logInfo)("MyBookManager sync finished with failure syncMyBookResult")
            // The state is reset to idle before onComplete runs, so a caller that reacts to the
            // failure already sees the idle state.
            onComplete(mapFailureToSyncResult(error).asFailure())
        }
    } else {
        (GlobalState::logInfo)("MyBookManager start syncing...")
        // fromBundle is true only when the network is available and either there is no user or the
        // user's syncLevel is nonzero; with no user, pageSize falls back to 0.
        val result = MyBookMultiSync().requestMultipleSync(
            pageIndex = page,
            pageSize = userManager.getUser()?.getMybooksVersion() ?: 0,
            isTableTop = false,
            pendingBookList = getReadingHistory(),
            fromBundle = (userManager.getUser()?.let { user ->
                user.syncLevel != 0
            } ?: true) && NetworkUtil.isNetworkAvailable)
        result.onSuccess {
            it.actionHistoryResult?.onSuccess {
                // The sync flag is cleared only after the action history was accepted, so a failed
                // history upload leaves it set.
                clearSyncFlag()
            }
            it.themesResult?.onSuccess { result ->
                themeManager.showMyThemes(result)
                // Themes are marked synced only after they have been shown.
                setThemesSynced(true)
            }
            it.collectionsResult?.onSuccess { result ->
                pendingSync = collectionManager.parseCollections(result)
                // When collectionsResult is absent, the collections are still refreshed, and
                // pendingSync is not set.
                collectionManager.refresh()
            } ?: collectionManager.refresh()

            // process mybook sync
            it.myBooksResult?.onSuccess { syncResult ->
                processSyncData(page, data, syncResult, onComplete)
            }?.onFail { error ->
                updateSyncState(SyncState.IdleState, hasPendingBooks = pendingBooks.isNotEmpty())
                GlobalState.logInfo("MyBookManager sync finished with failure multiple request syncMyBookResult")
                onComplete(mapFailureToSyncResult(error).asFailure())
            } ?: run {
                // A missing myBooksResult is reported to onComplete as a connection-timeout
                // failure, and the sync state is left unchanged.
                onComplete(mapFailureToSyncResult(SyncMyBooksIncremental2.Failure.ConnectionTimeOut).asFailure())
            }

            it.searchBundleResult?.onSuccess { result ->
                ServiceLocator.getStoreManager().saveSearchBundleType(result)
            }?.onFail {
                // Only this specific server error clears the stored search data; any other failure
                // of the bundle request is ignored.
                if (it is MyBookMultiSync.SyncError.ServerError && it.description == "Bundle_userSearchBundleType_NotFound") {
                    // the server has no search bundle: clear the local one
                    ServiceLocator.getStoreManager().resetData()
                }
            }
        }.onFail { error ->
            updateSyncState(SyncState.IdleState, hasPendingBooks = pendingBooks.isNotEmpty())
            (GlobalState::logInfo)("MyBookManager sync finished with failure multiple request")
            // A failure of the whole combined request is mapped with mapProgressToSyncResult
            // rather than mapFailureToSyncResult.
            onComplete(mapProgressToSyncResult(error).asFailure())
        }
    }
}
