/*
 * Two coroutine builders. startCoroutine starts a block in a context built from a scope.
 * withContext runs a block under the caller's context merged with the given one and returns the
 * block's value. withContext picks one of three paths, depending on whether the merged context is
 * the same object, has the same interceptor, or has a different one.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun startCoroutine(
    scope: ContextProvider,
    context: CoroutineContext = EmptyCoroutineContext,
    start: StartMode = StartMode.DEFAULT,
    block: suspend ContextProvider.() -> Unit,
): ParentJob
{
    val newContext = CoroutineDebug.newCoroutineContext(scope, context)

    // With a lazy start mode, the block goes to LazyCoroutine so it can run later. Otherwise an
    // ActiveCoroutine is built and the block is handed over only through start.
    val coroutine = if (start.isLazy) LazyCoroutine(newContext, block) else ActiveCoroutine(newContext, true)

    coroutine.start(start, coroutine, block)

    return coroutine
}

suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend ContextProvider.() -> T,
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldContext = uCont.context
    val newContext = oldContext + context

    newContext.ensureActive()

    // When the merge returns the very same context object, the block runs at once in the caller's
    // coroutine.
    if (newContext === oldContext) {
        val coroutine = SameContextCoroutine(newContext, uCont)

        return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatched(coroutine, block)
    }

    // Same dispatcher: run in place, but with the new context's thread-local state
    if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        val coroutine = SameDispatcherCoroutine(newContext, uCont)

        val value = updateThreadContext(newContext, null)

        try {
            return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatched(coroutine, block)
        } finally {
            // This is restored in finally, so the thread-local state is put back even if the block
            // throws.
            restoreThreadContext(newContext, value)
        }
    }

    val coroutine = DispatchingCoroutine(newContext, uCont)

    coroutine.initParentJob()

    block.startCancellable(coroutine, coroutine)

    // This becomes the lambda's return value. Under suspendCoroutineUninterceptedOrReturn, that is
    // either the finished value or the marker that suspends the caller until the dispatched
    // coroutine resumes it.
    coroutine.getResult()
}
