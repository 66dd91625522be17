/*
 * Coroutine context element identified only by the key passed to its constructor. Each override
 * delegates to the CoroutineContext.Element defaults, so get returns this element only for a
 * matching key, and minusKey on that key yields the empty context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element with a fixed key; the rest uses the interface defaults.
 */
abstract class CoroutineContextElement(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {
    override fun <R> fold(initial: R, operation: Function2<R, CoroutineContext.Element, R>): R {
        return super.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return super.get(key)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }
}
