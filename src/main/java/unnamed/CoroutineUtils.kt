/*
 * Exposes CoroutineSingletons.COROUTINE_SUSPENDED as a top-level property.
 */
package unnamed

val COROUTINE_SUSPENDED: Any
    get() = CoroutineSingletons.COROUTINE_SUSPENDED
