/*
 * Contract for a job that lives in a coroutine context: its lifecycle through start, cancel and
 * isActive, completion handlers, and attaching children. The companion Key lets callers find it
 * with context[ParentJob].
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

interface ParentJob : CoroutineContext.Element {

    val isActive: Boolean

    /**
     * By default the handler runs on final completion rather than when cancelling begins, and it
     * runs at once if the job has already finished.
     */
    fun invokeOnCompletion(onCancelling: Boolean = false, invokeImmediately: Boolean = true, handler: CompletionHandler): Disposable

    fun getCancellationException(): CancellationException

    fun cancel(cause: CancellationException? = null)

    fun attachChild(child: ScreenContract): ChildHandle

    fun start(): Boolean

    companion object Key : CoroutineContext.Key<ParentJob> {
        init {
            // Touches CoroutineExceptionHandler so its key is initialized together with this one
            CoroutineExceptionHandler
        }
    }
}
