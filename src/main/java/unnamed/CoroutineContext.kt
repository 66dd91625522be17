/*
 * Defines a context as a set of Elements, each found by its Key, where a single Element is itself
 * a context. plus folds the right side into the left. It drops any element with the same key and
 * keeps the ContinuationInterceptor last.
 */
package unnamed

interface CoroutineContext {


    operator fun <E : Element> get(key: Key<E>): E?


    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context !== EmptyCoroutineContext) context.fold(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else {
                // the continuation interceptor is always kept as the last element
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) CombinedContext(removed, element) else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                        CombinedContext(CombinedContext(left, element), interceptor)
                }
            }
        } else this

    fun minusKey(key: Key<*>): CoroutineContext


    interface Key<E : Element>

    @Suppress("UNCHECKED_CAST")
    interface Element : CoroutineContext {

        val key: Key<*>



        /**
         * A lone element answers only for its own key; the cast is unchecked because the key match
         * is taken as proof of type.
         */
        override operator fun <E : Element> get(key: Key<E>): E?  = if(this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R  = operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext = if (this.key == key) EmptyCoroutineContext else this

    }
}
