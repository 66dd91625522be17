/*
 * Decides whether a book's sample can be fetched and reports the outcome as SampleState values
 * through one callback. checkSample runs local checks in a fixed order (download in progress,
 * adult-only, format support, network) and stops at the first that reports a failure. If all pass,
 * it asks StoreAPI for the sample and hands it two private callback objects that share the
 * caller's callback. The success object runs a library sync and then picks an Unavailable state,
 * while the error object wraps the failure in Fail. A caller can therefore receive several states
 * in turn, such as Idle, Loading, Syncing and then an Error subtype.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.util.NetworkUtil

/**
 * Requests sample books via the web store API and reports each resulting state through a callback.
 */
class SampleBookRequester {
    fun checkSample(bookDetail: BookDetail, callback: (SampleState) -> Unit) {
        // A book that is already downloading skips every later check, including the Idle state,
        // and reports only whether it is a favorite.
        if (ServiceLocator.getMyBookManager().isBookDownloading(bookDetail.bookId)) {
            when (ServiceLocator.getMyBookManager().isBookFavorite(bookDetail.bookId)) {
                true -> {
                    callback(SampleState.Error.Unavailable.SyncIssue.Favorite)
                    return
                }

                else -> {
                    callback(SampleState.Error.Unavailable.NotFavorite)
                    return
                }
            }
        }
        // Fails with AdultOnly only when a cached user exists and isGuest returns false; with a
        // null user cache or a guest user, the checks continue.
        if (bookDetail.adultOnly && ServiceLocator.getLi().getUserCache()?.isGuest() == false) {
            callback(SampleState.Error.Fail(SampleBookFailure.AdultOnly))
            return
        }
        // Idle is sent before the support and network checks, so a caller can see Idle followed by
        // Fail.
        callback(SampleState.Idle)
        if (!BookSupport.isSupported(bookDetail.fileType, bookDetail.contentType)) {
            callback(SampleState.Error.Fail(SampleBookFailure.NotSupported))
            return
        }
        if (!NetworkUtil.isNetworkAvailable) {
            callback(SampleState.Error.Fail(SampleBookFailure.ConnectionFailed))
            return
        }
        callback(SampleState.Available.Loading)
        // With no cached user, the token argument falls back to an empty string.
        StoreAPI.requestSampleBookViaWeb(
            bookDetail.bookId,
            ServiceLocator.getLi().getUserCache()?.accessToken ?: "",
            SampleRequestSuccessCallback(callback, bookDetail),
            SampleRequestErrorCallback(callback),
        )
    }

    private class SampleRequestSuccessCallback(
        private val callback: (SampleState) -> Unit,
        private val bookDetail: BookDetail,
    ) : () -> Unit {
        override fun invoke() {
            callback(SampleState.Available.Syncing)
            ServiceLocator.getMyBookManager().sync {
                when (val failure = it.failure) {
                    null -> when {
                        // Unsynced items on the detail take precedence over the favorite check; a
                        // sync failure skips both checks and is wrapped in SyncError.
                        bookDetail.unsyncedItems.isNotEmpty() -> {
                            callback(SampleState.Error.Unavailable.SyncIssue.HasUnsyncedItems)
                        }

                        ServiceLocator.getMyBookManager().isBookFavorite(bookDetail.bookId) -> {
                            callback(SampleState.Error.Unavailable.SyncIssue.Favorite)
                        }

                        else -> {
                            callback(SampleState.Error.Unavailable.NotFavorite)
                        }
                    }

                    else -> {
                        callback(SampleState.Error.Unavailable.SyncIssue.SyncError(failure))
                    }
                }
            }
        }
    }

    private class SampleRequestErrorCallback(
        private val callback: (SampleState) -> Unit,
    ) : (SampleBookFailure) -> Unit {
        override fun invoke(p1: SampleBookFailure) {
            error(p1)
        }

        private fun error(sampleError: SampleBookFailure) {
            callback(SampleState.Error.Fail(sampleError))
        }
    }



    /**
     * The states form a tree, so a caller can match broadly (any Error, any Unavailable) or on one
     * exact object.
     */
    sealed class SampleState {
        object Idle : SampleState()

        sealed class Available : SampleState() {
            object Loading : Available()
            object Syncing : Available()
        }

        sealed class Error : SampleState() {
            data class Fail(val getSampleError: SampleBookFailure) : Error()
            sealed class Unavailable : Error() {
                object NotFavorite : Unavailable()

                sealed class SyncIssue : Unavailable() {
                    object Favorite : SyncIssue()
                    object HasUnsyncedItems : SyncIssue()
                    class SyncError(val syncError: ExecutionResult) : SyncIssue()
                }
            }
        }
    }
}
