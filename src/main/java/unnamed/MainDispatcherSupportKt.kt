package unnamed

import kotlinx.coroutines.internal.MainDispatcherFactory

val assertionsEnabled = true

/**
 * Creates error dispatcher for a missing [Dispatchers.Main].
 * If [assertionsEnabled] is false, [cause] or a missing-module error is thrown instead.
 */
fun createErrorDispatcher(cause: Throwable? = null, message: String? = null): ErrorDispatcher {
    if (assertionsEnabled) {
        return ErrorDispatcher(cause, message)
    }
    // Only reached when assertionsEnabled is false; with no cause, the missing-module
    // IllegalStateException is thrown.
    throw cause ?: throwMissingMainDispatcher()
}

fun throwMissingMainDispatcher(): Nothing =
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")

/**
 * Any failure from the factory, including errors, becomes an error dispatcher carrying the
 * factory's hint, so startup never throws here while assertionsEnabled is true.
 */
public fun createDispatcher(factory: MainDispatcherFactory, allFactories: List<MainDispatcherFactory>): MainDispatcherBase {
    return try {
        factory.createDispatcher(allFactories)
    } catch (t: Throwable) {
        createErrorDispatcher(t, factory.hintOnError())
    }
}
