/*
 * Event loop tied to one thread, which hands delayed tasks to DefaultExecutor and wakes its own
 * thread.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

internal abstract class ThreadBoundEventLoop : EventLoopBase() {
    abstract val thread: Thread

    // Hands the delayed task over to the shared default executor.
    fun scheduleDelayedTask(now: Long, delayedTask: ScheduledEventLoop.DelayedTask) {
        assert { this !== DefaultExecutor }
        DefaultExecutor.schedule(now, delayedTask)
    }

    fun unparkThread() {
        val thread = thread
        // Waking is skipped when called from the loop's own thread, which is running and so not
        // parked. A registered monitor is notified in place of the plain unpark.
        if (Thread.currentThread() != thread) {
            val monitor = ThreadMonitorRegistry.current()
            if (monitor != null) {
                monitor.onThreadStart(thread)
            } else {
                LockSupport.unpark(thread)
            }
        }
    }
}
