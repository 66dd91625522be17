/*
 * Starts suspend blocks directly on the calling thread without dispatching, then hands any
 * immediate result or thrown exception to the completion. The first two functions set the thread
 * context only for the synchronous run and restore it afterwards. The third completes a scope
 * coroutine in place and returns its value, or COROUTINE_SUSPENDED, to the caller.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Runs the block in the caller's thread until it first suspends; a finished result resumes the completion at once.
internal fun <T> startCoroutine(
    block: suspend () -> T,
    completion: Continuation<T>
) {
    probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The finally restores the previous context even when the block throws, and it does so
        // before the exception reaches the completion.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension becomes a failed resumption instead of
        // escaping to the caller.
        completion.resumeWith(Result.failure(e))
        return
    }
    // On suspension the block resumes the completion itself later, so nothing more happens here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(value as T))
    }
}

// Same as startCoroutine, for a block with a receiver.
internal fun <R, T> startCoroutineWithReceiver(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(value as T))
    }
}

// Runs the block in the caller's thread and returns its result, or COROUTINE_SUSPENDED while it or its children still run.
internal fun <T, R> startCoroutineUndispatchedOrReturn(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    coroutine.initParentJob()
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        // A throw is wrapped as an exceptional result, so it takes the same completion path as a
        // normal value.
        CompletedExceptionally(e)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            // Completion may be deferred; RESUME_MARKER then turns into a suspension for the
            // caller.
            val tryResumeResult = coroutine.makeCompletingOnce(result)
            when {
                tryResumeResult === ResultUtils.RESUME_MARKER -> COROUTINE_SUSPENDED
                tryResumeResult is CompletedExceptionally -> {
                    val cause = tryResumeResult.cause
                    val continuation = coroutine.uCont
                    // The failure is rethrown synchronously, with its stack trace recovered when
                    // that is enabled and the continuation is a stack frame.
                    throw if (stackTraceRecovery && continuation is CoroutineStackFrame)
                        recoverStackTrace(cause, continuation) else cause
                }
                else -> {
                    // A normal result is unwrapped and returned as the plain value.
                    unwrap(tryResumeResult)
                }
            }
        }
    }
}
