/*
 * A coroutine context with no elements: get returns null, fold returns the initial value, plus
 * returns the other context and minusKey returns itself.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyCoroutineContextImpl : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0

    /**
     * Deserialization returns this single object, so no second instance appears.
     */
    private fun readResolve(): Any =
        EmptyCoroutineContextImpl

    override fun <E : Element> get(key: Key<E>): E? =
        null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        initial

    override fun plus(context: CoroutineContext): CoroutineContext =
        context

    override fun minusKey(key: Key<*>): CoroutineContext =
        this

    override fun hashCode(): Int =
        0

    override fun toString(): String =
        "EmptyCoroutineContext"
}
