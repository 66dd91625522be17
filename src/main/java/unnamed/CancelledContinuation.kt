/*
 * Marks a continuation as finished by cancellation, with the given cause or, when that is null, a
 * new CancellationException naming the continuation. In tryResume only the first compare-and-set
 * of _resumed from 0 to 1 returns true, and every later call returns false.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class CancelledContinuation(
    continuation: Continuation3<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(cause ?: CancellationException("Continuation $continuation was cancelled normally"), handled) {

    @kotlin.jvm.Volatile
    private var _resumed = 0 // updated by name through RESUMED_UPDATER

    fun tryResume() = RESUMED_UPDATER.compareAndSet(this, 0, 1)

    companion object {
        private val RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            CancelledContinuation::class.java, "_resumed")
    }
}
