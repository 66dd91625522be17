/*
 * Dispatches coroutine blocks onto a CoroutineScheduler built from its pool settings. Any block
 * the scheduler rejects goes to FallbackExecutor instead. The plain, yield and context-carrying
 * paths each try the scheduler first and catch only RejectedExecutionException.
 */
package unnamed

open class CoroutineSchedulerDispatcher(
    @JvmField val corePoolSize: Int,
    @JvmField val maxPoolSize: Int,
    @JvmField val idleWorkerKeepAliveNs: Long,
    @JvmField val schedulerName: String
) : ExecutorCoroutineDispatcherBase() {
    @JvmField
    var executor = createScheduler()

    /**
     * Keep-alive is always IDLE_WORKER_KEEP_ALIVE_NS; the other values default to CORE_POOL_SIZE,
     * MAX_POOL_SIZE and the name DefaultDispatcher.
     */
    constructor(
        corePoolSize: Int = CORE_POOL_SIZE,
        maxPoolSize: Int = MAX_POOL_SIZE,
        schedulerName: String = "DefaultDispatcher"
    ) : this(corePoolSize, maxPoolSize, IDLE_WORKER_KEEP_ALIVE_NS, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.dispatch(block)
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            FallbackExecutor.dispatch(context, block)
        }
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        try {
            // tailDispatch = true passes the yield request to the scheduler; on rejection the
            // fallback's own dispatchYield is used.
            executor.dispatch(block, tailDispatch = true)
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            FallbackExecutor.dispatchYield(context, block)
        }
    }

    fun createScheduler() =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    /**
     * Unlike dispatch, the rejection path here enqueues a task built by the scheduler's createTask
     * rather than the bare block.
     */
    public fun dispatchWithContext(block: Runnable, context: TaskContext, tailDispatch: Boolean) {
        try {
            executor.dispatch(block, context, tailDispatch)
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            // Context shouldn't be lost here
            FallbackExecutor.enqueue(executor.createTask(block, context))
        }
    }
}
