/*
 * Wraps a throwable as an exceptional completion and atomically tracks whether it has been
 * handled. Only the caller whose compareAndSet moves the flag from 0 to 1 gets true.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedExceptionally(
    @JvmField val exception: Throwable,
    handled: Boolean = false
) {
    /**
     * HANDLED_UPDATER finds this volatile Int by its name, so renaming it breaks the updater.
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    public val isHandled get() = _handled != 0
    public fun markHandled() = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    override fun toString() = "$classSimpleName[$exception]"

    companion object {
        @JvmField
        public val HANDLED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater<CompletedExceptionally>(
                CompletedExceptionally::class.java,
                "_handled"
            )
    }
}
