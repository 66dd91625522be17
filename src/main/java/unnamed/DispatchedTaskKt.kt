package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Only modes 0 and 1 go through the dispatcher, and only when the requested cancellable flag
 * matches the task's own resume mode.
 */
fun <T> DispatchedTask<T>.dispatch(mode: Int) {

    val delegate = this.delegate
    if (mode.isDispatchedMode && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        // When the context needs no dispatch, the task runs on the current thread through the
        // unconfined loop.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        // otherwise resume the delegate directly in the requested mode
        resume(delegate, mode)
    }
}

/**
 * Nested unconfined resumes are queued rather than run recursively, which keeps the stack from
 * growing.
 */
fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = ContextHolder.context
    if (eventLoop.isUnconfinedLoopActive) {
        // queue the task on the already running unconfined loop
        eventLoop.dispatchUnconfined(this)
    } else {
        // otherwise run it here in undispatched mode and drain the unconfined queue
        eventLoop.incrementUseCount(unconfined = true)
        // The use count is raised before resuming so that the queue drain below sees an active
        // unconfined loop.
        try {
            resume(delegate, 2)
            // Drains tasks queued by nested resumes until the queue is empty.
            while (eventLoop.processUnconfinedEvent()) { /* just keep looping */  }
        } catch (e: Throwable) {
            // report the failure to the task; the use count is released either way
            handleFatalException(e, null)
        } finally {
            // Always released, even after a failure, so the loop is not left marked active.
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}

// useMode: 0 resumes directly, 1 resumes cancellably, 2 resumes undispatched in the delegate's thread context
fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, useMode: Int) {

    // The state is taken exactly once; both the failure check and the success value read this
    // snapshot.
    val state = takeState()
    var exception = getExceptionalResult(state)
    // Stack traces are recovered only when enabled and the delegate exposes a stack frame.
    if (exception != null && RECOVER_STACK_TRACES && delegate is CoroutineStackFrame) {
        exception = recoverFromStackFrame(exception, delegate)
    }
    val result = if (exception != null) {
        Result.failure<T>(exception)
    } else {
        // resumed with a value from state
        Result.success(getSuccessfulResult<T>(state))
    }
    when (useMode) {
        0 -> delegate.resumeWith(result)
        1 -> delegate.resumeCancellableWith(result)
        2 -> {
            // Mode 2 requires a dispatched continuation; any other delegate fails this cast.
            val continuation = delegate as DispatchedContinuation<T>
            val context = continuation.context
            val oldValue = updateThreadContext(context, continuation.countOrElement)
            try {
                continuation.continuation.resumeWith(result)
            } finally {
                // Restored in finally so the thread context never leaks past this resume.
                restoreThreadContext(context, oldValue)
            }
        }
        else -> error("Invalid mode $useMode")
    }
}

val Int.isCancellableMode: Boolean
    get() = this == 1

val Int.isDispatchedMode: Boolean
    get() = this == 0 || this == 1
