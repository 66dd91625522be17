/*
 * A DispatchedTask of Unit that hands each exception to handleCoroutineException with its context
 * and then always returns true.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class ErrorLoggingScope(
    parentContext: CoroutineContext,
    dispatchedTask: Boolean
) : DispatchedTask<Unit>(parentContext, dispatchedTask) {
    override fun handleException(throwable: Throwable) = handleCoroutineException(context,throwable).let { true }
}
