package unnamed

/**
 * Coroutine that hands its final state to [continuation], either directly
 * or through the continuation's interceptor.
 */
open class DispatchedContinuation<in T>(
    context: CoroutineContext,
    /**
     * The delegate for this continuation.
     */
    @JvmField val continuation: Continuation<T>
) : DispatchedTask<T>(context, true), CoroutineStackFrame {

    /**
     * The cast is nullable, so a delegate that is not a stack frame breaks the frame chain here.
     */
    final override val callerFrame: CoroutineStackFrame? get() = continuation as CoroutineStackFrame?

    final override val stackTraceElement: StackTraceElement? get() = null

    final override val isScope: Boolean get() = true

    /**
     * Resumes the delegate on the current thread, skipping its interceptor.
     */
    override fun resumeUnintercepted(state: Any?) {
        continuation.resumeWith(ResultWrapper.wrap(state, continuation))
    }

    /**
     * Goes through the interceptor, so the resume may run on another dispatcher.
     */
    override fun resumeIntercepted(state: Any?) {
        ContinuationDispatch.resume(continuation.intercepted(), ResultWrapper.wrap(state, continuation))
    }
}
