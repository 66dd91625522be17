/*
 * Receiver of a coroutine Result, bound to a CoroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface Continuation3<T> {
    val context: CoroutineContext
    fun resumeWith(result: Result<T>)
}
