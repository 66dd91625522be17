/*
 * Resumes a waiting coroutine with Empty as a failure result for any error callback, discarding
 * the code, description and exception.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FreeBookFailureCallback(
    private val continuation: Continuation<Result<*, *>>
) : Function3<Int, String, Throwable?, kotlin.Unit> {

    override fun invoke(errorCode: Int, errorDescription: String, exception: Throwable?) {
        continuation.resume(
            Empty.asFailure()
        )
    }
}
