/*
 * Suspends a coroutine for a time in milliseconds. The context's interceptor serves as the timer
 * when it implements Delay, and StateHolder2.getDefaultState() is used otherwise.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

suspend fun delay(timeMillis: Long) {
    // Zero or negative times return at once without suspending.
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
        cont.context.delayDispatcher.scheduleResumeAfterDelay(timeMillis, cont)
    }
}

internal val CoroutineContext.delayDispatcher: Delay
    get() {
        val interceptor = this[ContinuationInterceptor]
        return interceptor as? Delay ?: StateHolder2.getDefaultState()
    }
