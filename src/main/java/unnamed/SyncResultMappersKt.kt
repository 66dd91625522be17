/*
 * Converts sync failures and incremental sync data into the app's result types. Server errors and
 * unknown failures become an ErrorResult whose text reads "description (code)", an invalid token
 * becomes Idle, and a success without data is logged and then wrapped as a Failure. Every other
 * failure is wrapped as a Failure.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import unnamed.ExecutionResult.ErrorResult
import unnamed.ExecutionResult.Failure
import unnamed.ExecutionResult.Idle

fun MyBookMultiSync.SyncError.mapToSyncResult(): ExecutionResult {
    return when (this) {
        is MyBookMultiSync.SyncError.ServerError -> ErrorResult(description + " (" + errorCode + ")")
        else -> Failure(this)
    }
}

fun SyncMyBooksIncremental2.Failure.mapToSyncResult(): ExecutionResult {
    return when (this) {
        is SyncMyBooksIncremental2.Failure.Unknown -> ErrorResult(description + " (" + errorCode + ")")
        is SyncMyBooksIncremental2.Failure.InvalidToken -> Idle
        is SyncMyBooksIncremental2.Failure.SuccessWithNoData -> {
            // Logged because a success that carries no data is still reported to callers as a
            // Failure.
            ErrorLogger.logError(
                "SyncMyBooksIncremental2.Failure",
                Throwable("success message ${description} no data")
            )
            Failure(this)
        }
        else -> Failure(this)
    }
}

fun SyncMyBooksIncremental2.Data.mapDataToSyncResult(unActivateBookList: List<Book2>, extras: SyncExtras?): SyncResult {
    // has_next_page fills newBookList, and a null update becomes hasUpdate = false.
    return SyncResult(
        newBookList = has_next_page.orDefault(),
        unactivatedBookList = unActivateBookList,
        contentIds = extras,
        hasUpdate = update ?: false
    )
}
