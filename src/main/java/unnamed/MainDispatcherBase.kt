/*
 * Base main dispatcher whose toString names itself Dispatchers.Main or Dispatchers.Main.immediate
 * when it is that instance, and otherwise shows its class name and identity hash.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal abstract class MainDispatcherBase : CoroutineDispatcher() {
    /**
     * Immediate variant of this dispatcher; reading it may throw [UnsupportedOperationException].
     */
    abstract val immediate: MainDispatcherBase

    override fun toString(): String = toStringInternalImpl() ?:
        "${this.getSimpleClassName()}@${this.identityHashHex()}"

    fun toStringInternalImpl(): String? {
        if (this === Dispatchers.Main) return "Dispatchers.Main"

        // Reading immediate can throw; that case yields null, so toString falls back to the class
        // name.
        return try {
            if (this === Dispatchers.Main.immediate) "Dispatchers.Main.immediate" else null
        } catch (e: UnsupportedOperationException) {
            null
        }
    }
}
