/*
 * Supplies an empty coroutine context, so it adds no dispatcher to coroutines using it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object MainDispatcherProvider : ContextProvider {

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
