/*
 * Lets an implementer expose one CoroutineContext through a read-only property.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ContextProvider {
    val context: CoroutineContext
}
