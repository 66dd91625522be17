/*
 * Coroutine context element carrying a mutable boolean flag, looked up through its companion Key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ScopeFlagElement : AbstractCoroutineContextElement(Key) {
    var flag: Boolean = false
    companion object Key : CoroutineContext.Key<ScopeFlagElement>
}
