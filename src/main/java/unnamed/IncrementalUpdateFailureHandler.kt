/*
 * Failure callback for the incremental-sync update: it logs the error text, then hands that text
 * to onComplete as a failed Result.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure

class IncrementalUpdateFailureHandler(
    private val onComplete: (Result<String, SyncResult>) -> Unit
) : (String) -> Unit {
    override fun invoke(error: String) {
        GlobalState.logInfo("updateMyBookWithData updateMyBookWithIncrementalSyncResponse onUpdateFailed $error")
        onComplete(error.asFailure())
    }
}
