/*
 * Singleton launcher bound to the main dispatcher that exposes itself as a coroutine scope and its
 * dispatcher for callers needing either one.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object DispatcherHolder : CoroutineLauncher() {
    /**
     * Both main and mainScope read from this, so work started through either runs on the main
     * thread.
     */
    override val dispatcher: MainCoroutineDispatcher = Dispatchers.Main

    /** A scope on the main dispatcher. */
    val mainScope: CoroutineScope
        get() = this

    /** The main dispatcher. */
    val main: CoroutineDispatcher
        get() = dispatcher
}
