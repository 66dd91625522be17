/*
 * A coroutine context element that carries a name, and its companion is the key it registers
 * under. Equality and hashCode both use only the name, so two elements with equal names also hash
 * alike.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CoroutineNameElement(
    /**
     * User-defined coroutine context element name
     */
    val name: String
) : CoroutineContextElement(CoroutineNameElement) {

    override fun toString(): String = "CoroutineName($name)"

    companion object Key : CoroutineContext.Key<CoroutineNameElement>

    override fun equals(other: Any?): Boolean {
        return this === other || other is CoroutineNameElement
                && this.name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

}
