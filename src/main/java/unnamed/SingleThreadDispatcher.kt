package unnamed

import java.util.concurrent.Executors

/**
 * A single-thread pool, so tasks run one after another in submission order.
 */
object SingleThreadDispatcher : CoroutineLauncher() {
    private val executorDispatcher = Executors.newFixedThreadPool(1).fromExecutor()
    override val dispatcher: ExecutorContext
        get() = executorDispatcher
}
