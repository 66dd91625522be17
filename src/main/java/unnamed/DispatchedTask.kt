/*
 * Runs a coroutine body as a job. start links the task to the parent's Job and launches the block
 * with this object as its completion. resumeWith turns the block's Result into a final state.
 * onCompletionInternal then routes that state to onCompletedNormally or onCompletedExceptionally.
 * Subclasses react through those hooks and onStarted, since the routing methods are final.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException

abstract class DispatchedTask<in T>(
    private val parentContext: CoroutineContext,
    active: Boolean
) : JobSupport(active), Job, Continuation<T>, CoroutineScope {

    /**
     * Adding this to the parent context makes this task the Job that code running inside it sees.
     */
    final override val context: CoroutineContext = parentContext + this

    override val coroutineContext: CoroutineContext
        get() = context

    override val isActive: Boolean
        get() = super.isActive

    final override fun handleOnCompletionException(exception: Throwable) {
        handleCoroutineException(context, exception)
    }

    override fun nameString(): String {
        // For a coroutine named "load", the name reads "\"load\":" followed by the base name;
        // without a name, the base name is used alone.
        val coroutineName = context.coroutineName ?: return super.nameString()
        return "\"$coroutineName\":${super.nameString()}"
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onCompletionInternal(state: Any?) {
        // An exceptional final state carries its cause and whether it was already handled; any
        // other state is the result value cast to T.
        if (state is CompletedExceptionally) {
            onCompletedExceptionally(state.cause, state.handled)
        } else {
            onCompletedNormally(state as T)
        }
    }

    final override fun onStartInternal() {
        onStarted()
    }

    // Called with the final state once resuming has completed the task.
    open fun handleResumedState(state: Any?) {
        afterCompletion(state)
    }

    fun attachToParentJob() {
        initParentJob(parentContext[Job])
    }

    fun <R> start(start: CoroutineStart, receiver: R, block: suspend R.() -> T) {
        // The parent's Job is linked before the block can run.
        attachToParentJob()
        start(block, receiver, this)
    }

    final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.toState())
        // Children are still running; completion finishes later.
        if (state === COMPLETING_WAITING_CHILDREN) return
        handleResumedState(state)
    }

    override fun cancellationExceptionMessage(): String = "${getSimpleClassName(this)} was cancelled"

    open fun onCompletedExceptionally(cause: Throwable, handled: Boolean) {}

    open fun onCompletedNormally(value: T) {}

    open fun onStarted() {}
}
