/*
 * Runs the handler at most once when cancelled. A compare-and-set on _invoked from 0 to 1 lets
 * only the first onCancelled call through, even across threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnCancelling(
    job: ParentJob,
    private val handler: Function1<Throwable?, Unit>
) : BaseScreenPresenter<ParentJob>(job) {

    @Volatile
    private var _invoked = 0
    override fun onCancelled(cause: Throwable?) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancelling[" + getSimpleClassName(this) + '@' + identityHashHex(this) + ']'

    companion object {
        /**
         * The updater finds the volatile _invoked field by name, so renaming that field makes
         * creation fail at runtime.
         */
        @JvmField
        val INVOKED_UPDATER: AtomicIntegerFieldUpdater<InvokeOnCancelling> =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling::class.java, "_invoked")
    }
}
