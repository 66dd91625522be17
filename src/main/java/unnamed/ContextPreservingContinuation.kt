/*
 * Continuation wrapper that, after a resume, recovers the stack trace on the result state. It
 * resumes the wrapped continuation with the delegate's context installed in the thread context,
 * then restores the previous thread context even if the resume throws.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class ContextPreservingContinuation<T>(
    context: CoroutineContext, continuation: Continuation<T>
) : DispatchedContinuation<T>(context, continuation) {
    override fun afterResume(state: Any?) {
        // recover the stack trace
        val recoveredResult = ResultWrapper.recoverStackTrace(state, delegate)
        val context = delegate.context
        val oldValue = ThreadContext.updateThreadContext(context, null)
        try {
            // then resume the coroutine
            delegate.resumeWith(recoveredResult)
        } finally {
            ThreadContext.restoreThreadContext(context, oldValue)
        }
    }
}
