/*
 * Lets a coroutine result arrive before or after the caller suspends, and settles that race with
 * one atomic decision field. getResult and dispatchResult each try to claim the field first. If
 * the resume wins, getResult returns the value directly. If the suspend wins, the value is
 * dispatched to the intercepted delegate.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

internal class SingleResumeContinuation<T>(
    context: CoroutineContext,
    delegate: Continuation<T>
) : DispatchedContinuation<T>(context, delegate) {

    companion object {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        @JvmField
        val decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(
            SingleResumeContinuation::class.java,
            "_decision"
        ) as AtomicIntegerFieldUpdater<SingleResumeContinuation<*>>
    }

    @Volatile
    private var _decision: Int = 0

    override fun dispatchResult(value: Any?) {
        if (tryResume()) return

        // Reached only when getResult already suspended, so the wrapped value goes through the
        // dispatcher to resume the delegate.
        Dispatcher.dispatch(delegate.intercepted(), ResultWrapper.wrap(value, delegate))
    }

    override fun resume(value: Any?) {
        dispatchResult(value)
    }

    @PublishedApi
    internal fun getResult(): Any? {
        if (trySuspend()) return CoroutineUtils.getCOROUTINE_SUSPENDED()
        // The resume came first, so the state is unwrapped here and an exceptional completion is
        // rethrown as its cause.
        val state = ResultUtils.unwrap(takeState())
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state
    }

    fun tryResume(): Boolean {
        while (true) { // lock-free loop
            val decision = this._decision // volatile read
            when (decision) {
                // The loop repeats only when the compare-and-set loses a race, and a second resume
                // throws.
                0 -> if (decisionUpdater.compareAndSet(this, 0, 2)) return true
                1 -> return false
                else -> error("Already resumed")
            }
        }
    }

    fun trySuspend(): Boolean {
        while (true) { // lock-free loop
            val decision = this._decision // volatile read
            when (decision) {
                0 -> if (decisionUpdater.compareAndSet(this, 0, 1)) return true
                2 -> return false
                else -> error("Already suspended")
            }
        }
    }
}
