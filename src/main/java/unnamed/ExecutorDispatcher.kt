/*
 * Runs coroutine tasks, delays and timeouts on an executor, and sends work to FallbackExecutor
 * when the executor rejects it or cannot schedule it. Delays use the executor only after
 * initScheduling has set useScheduler and the executor is a ScheduledExecutorService. Until then,
 * every timed task goes to the fallback.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

abstract class ExecutorDispatcher : ExecutorContext(), DelaySupport {

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun dispatch(m: CoroutineContext, runnable: Runnable) {
        try {
            val wrapper = taskTracker?.wrap(runnable) ?: runnable
            executor.execute(wrapper)
        } catch (e: RejectedExecutionException) {
            // The wrapped task will never run, so the tracker's count is undone and the plain
            // runnable goes to the fallback.
            taskTracker?.untrack()

            FallbackExecutor.enqueue(runnable)
        }
    }

    /**
     * Equality and the hash both use the executor's identity, so two dispatchers over the same
     * executor compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun invokeOnTimeout(l: Long, runnable: Runnable): Disposable {
        val future = runnable
            .takeIf { useScheduler }
            ?.schedule(l, TimeUnit.MILLISECONDS)

        return when {
            future != null -> FutureDisposableHandle(future)
            else -> FallbackExecutor.invokeOnTimeout(l, runnable)
        }
    }

    fun initScheduling() {
        useScheduler = enableRemoveOnCancel(executor)
    }

    /**
     * This stays false until initScheduling runs. Both timed methods route to FallbackExecutor
     * while it is false.
     */
    private var useScheduler: Boolean = false

    override fun scheduleResumeAfterDelay(l: Long, to: ResumableContinuation<in Unit>) {
        val future = (useScheduler)
            .takeIf { it }
            ?.let { ResumeTask(this, to).schedule(l, TimeUnit.MILLISECONDS) }

        if (future != null) {
            to.cancelFutureOnCancel(future)
        } else {
            FallbackExecutor.scheduleResumeAfterDelay(l, to)
        }
    }

    override fun toString(): String {
        return executor.toString()
    }

    fun Runnable.schedule(
        l: Long,
        unit: TimeUnit,
    ): ScheduledFuture<*>?
    {
        // Returns null when the executor cannot schedule or rejects the task. Callers treat null
        // as the signal to use FallbackExecutor.
        return try {
            (executor as? ScheduledExecutorService)?.schedule(this, l, unit)
        } catch (_: RejectedExecutionException) {
            null
        }
    }
}
