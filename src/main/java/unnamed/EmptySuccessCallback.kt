/*
 * Resumes a waiting coroutine with FreeBookOutcome.Completed, wrapped as a success result,
 * whenever this no-argument callback fires.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EmptySuccessCallback(
    private val continuation: Continuation<Result<*, *>>
) : Function0<kotlin.Unit> {

    override fun invoke() {
        continuation.resume(
            FreeBookOutcome.Completed.asSuccess()
        )
    }
}
