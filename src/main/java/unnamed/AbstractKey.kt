package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Key for elements of type [E].
 */
public abstract class AbstractKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>, private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    // The first key of the chain this key was derived from
    private val rootKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractKey<*, *>) baseKey.rootKey else baseKey

    /**
     * A derived key matches itself and the root of the chain it came from.
     */
    public fun matchesKey(key: CoroutineContext.Key<*>): Boolean = key === this || rootKey === key

    /**
     * Gives null when the element is not of type E.
     */
    public fun castElement(element: CoroutineContext.Element): E? = safeCast(element)
}
