/*
 * Holds tasks in a queue while disabled and runs them on the handler's looper once enabled. While
 * enabled, a task runs at once on the calling thread. It starts disabled by default.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class LifecycleHelper(
    looper: Looper = Looper.myLooper() ?: Looper.getMainLooper(),
    private var enabled: Boolean = false
) {
    private val handler = Handler(looper)
    private val tasks: MutableList<() -> Unit> = mutableListOf()

    private fun flush() {
        // Queued tasks run in insertion order. If disabled partway through, the loop stops and
        // only the tasks that ran are removed, so the rest wait for the next enable().
        handler.post {
            synchronized(this) {
                val executed = mutableListOf<() -> Unit>()
                for (task in tasks) {
                    if (!enabled) break
                    task()
                    executed.add(task)
                }
                tasks.removeAll(executed)
            }
        }
    }

    fun disable() {
        if (!enabled) return
        enabled = false
    }

    /**
     * Only a change from disabled to enabled triggers a flush; repeated calls do nothing.
     */
    fun enable() {
        if (enabled) return
        enabled = true
        flush()
    }

    /** The launcher's names: a task waits until the screen is resumed (enabled). */
    fun runWhenResumed(task: ValueProducer<*>) = enqueue { task() }

    /** The same as disable(), enable() and enqueue(), as the screens call them. */
    fun pause() = disable()

    fun resume() = enable()

    fun post(task: () -> Unit) = enqueue(task)

    fun execute(task: () -> Unit) = enqueue(task)

    fun enqueue(task: () -> Unit) {
        if (enabled) {
            task()
        } else {
            synchronized(this) {
                tasks.add(task)
            }
        }
    }
}
