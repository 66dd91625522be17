package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Throws the job's cancellation exception if the job of this context is no longer active.
 */
fun CoroutineContext.ensureActive() {
    // When the context has no ParentJob, this does nothing.
    this[ParentJob]?.apply {
        if (!isActive) {
            throw cancellationException
        }
    }
}
