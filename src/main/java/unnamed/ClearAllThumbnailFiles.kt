/*
 * Suspends the caller until the thumbnail loader reports that clearing has finished, starting the
 * clear on the main-thread dispatcher.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class ClearAllThumbnailFiles {

    suspend fun execute () {
        withContext(MainThreadDispatcher.instance.dispatcher) {
            // The coroutine resumes only when onComplete fires, so callers wait for that callback.
            suspendCoroutine<Unit> { continuation ->
                ThumbnailLoader.clearAllThumbnails (object : CompletionCallback {
                    override fun onComplete() {
                        continuation.resume(Unit)
                    }
                })
            }
        }
    }
}
