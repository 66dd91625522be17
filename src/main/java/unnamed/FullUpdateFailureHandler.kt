/*
 * Failure callback for the full-sync update: it logs the error text, then passes that text to
 * onComplete wrapped as a failed Result.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure

class FullUpdateFailureHandler(
    private val onComplete: (Result<String, SyncResult>) -> Unit
) : (String) -> Unit {
    override fun invoke(error: String) {
        GlobalState.logInfo("updateMyBookWithData updateMyBookWithFullSyncResponse onUpdateFailed $error")
        onComplete(error.asFailure())
    }
}
