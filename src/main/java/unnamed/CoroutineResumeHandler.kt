/*
 * Bridges a callback-style sync result into a coroutine: invoking this handler resumes the held
 * continuation with the result, and a continuation may be resumed only once.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CoroutineResumeHandler(
    private val continuation: Continuation<Result<SyncMyBookResultFailure, SyncResult>>
) : (Result<SyncMyBookResultFailure, SyncResult>) -> Unit {
    override fun invoke(it: Result<SyncMyBookResultFailure, SyncResult>) {
        continuation.resume(it)
    }
}
