package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers background work runs on: blocking I/O (network, files) and CPU work.
 */
object DispatcherProvider {
    fun create(): CoroutineDispatcher = Dispatchers.IO

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun default(): CoroutineDispatcher = Dispatchers.Default

    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /** [dispatcher] in the call form `withContext(DispatcherProvider.dispatcher())`. */
    fun dispatcher(): CoroutineDispatcher = dispatcher
}
