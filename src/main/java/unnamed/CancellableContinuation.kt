package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * T must be non-null, and a continuation of a supertype can accept a subtype's value.
 */
public interface CancellableContinuation<in T : Any> : Continuation3<T> {
    /**
     * Adds [handler] to this continuation that is invoked upon cancellation.
     */
    public fun invokeOnCancellation(handler: (cause: Throwable?) -> Unit)

    /**
     * Resumes this continuation with [value].
     */
    public fun resumeWithValue(
        dispatcher: CoroutineDispatcher,
        value: T
    )
}
