package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineContext.Element] that can apply a state of type [S] and later put the previous one back.
 */
interface StatefulContextElement<S> : CoroutineContext.Element {
    /**
     * Applies this element for [context] and returns the previous state,
     * which is later handed to [restoreThreadContext].
     */
    fun updateThreadContext(context: CoroutineContext): S

    /**
     * Puts back the [oldState] returned by [updateThreadContext].
     */
    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
