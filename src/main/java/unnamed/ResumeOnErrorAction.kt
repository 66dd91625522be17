package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
     * Resumes the continuation with the given result, ignoring the error code and description
     */
    class ResumeOnErrorAction(
        private val continuation: Continuation<Result<Nothing, Pair<String, String>>>,
        userManager: UserManager,
        private val result: Result<Nothing, Pair<String, String>>
    ) : (Int, String) -> Unit {
        /**
         * Resumes with the stored result whatever the error was; a second call would resume the
         * same continuation twice.
         */
        override fun invoke(errorCode: Int, errorDescription: String) {
            // The error code and description never reach the resumed coroutine.
            continuation.resume(result)
        }
    }
