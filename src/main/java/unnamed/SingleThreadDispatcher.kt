/*
 * Supplies CoroutineLauncher with one shared dispatcher backed by a single-thread pool, so work
 * sent through it runs one task at a time.
 */
package unnamed

import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object SingleThreadDispatcher : CoroutineLauncher() {
    private val executorDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    override val dispatcher: ExecutorCoroutineDispatcher
        get() = executorDispatcher
}
