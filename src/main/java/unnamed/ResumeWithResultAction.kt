/*
 * Turns a prepared Result into a no-argument callback, so a callback-style API can finish a
 * suspended coroutine that awaits a Result carrying a pair of strings.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
     * Resumes the continuation with the given result
     */
    class ResumeWithResultAction(
        private val continuation: Continuation<Result<Nothing, Pair<String, String>>>,
        userManager: UserManager,
        private val result: Result<Nothing, Pair<String, String>>
    ) : () -> Unit {
        override fun invoke() {
            continuation.resume(result)
        }
    }
