/*
 * Wraps a continuation so that an interceptor from the coroutine context is applied lazily. The
 * wrapped continuation is cached in a transient field until releaseIntercepted clears it. Reading
 * context throws if no context was given.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @Transient
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    // Wraps this continuation with the context's interceptor once and caches the result
    fun intercepted(): Continuation<Any?> {
        return intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
            ?: this).also { intercepted = it }
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // The interceptor is released only when it actually produced a different continuation than
        // this one.
        if (intercepted !== null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // After release, intercepted() returns CompletedContinuation, because the cached field is
        // no longer null.
        this.intercepted = CompletedContinuation
    }
}
