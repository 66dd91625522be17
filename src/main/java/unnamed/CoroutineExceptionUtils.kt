/*
 * Sends an uncaught coroutine exception to the context's CoroutineExceptionHandler when there is
 * one, and otherwise to CoroutineErrorHandler. If that handler throws, the two exceptions are
 * merged and the result goes to CoroutineErrorHandler.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

fun handleCoroutineException(coroutineContext: CoroutineContext, ex: Throwable) {
    try {
        val ceh = coroutineContext[CoroutineExceptionHandler]
        if (ceh != null) {
            ceh.handleException(coroutineContext, ex)
            return
        }
    } catch (t: Throwable) {
        val cex = combineExceptions(ex, t)
        CoroutineErrorHandler.handleException(coroutineContext, cex)
        return
    }
    CoroutineErrorHandler.handleException(coroutineContext, ex)
}

fun combineExceptions(original: Throwable, handlerException: Throwable): Throwable {
    // A handler that rethrows the same instance gets it back unwrapped, because addSuppressed of a
    // throwable to itself throws IllegalArgumentException.
    if (original === handlerException) return original
    return RuntimeException("Exception while trying to handle coroutine exception", handlerException).apply {
        addSuppressed(original)
    }
}
