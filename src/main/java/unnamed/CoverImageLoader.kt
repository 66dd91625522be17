/*
 * Turns ImageLoader's callback interface into a suspend call run on the shared dispatcher. It
 * returns the loaded drawable, or null when loading fails.
 */
package unnamed

import android.graphics.drawable.Drawable
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CoverImageLoader {
  /** The same as loadDrawable, as the detail page's tasks call it. */
  suspend fun load(url: String): Drawable? = loadDrawable(url)

  suspend fun loadDrawable(url: String): Drawable? =
      withContext(CoroutineDispatchers.instance.dispatcher) {
        GlobalState.logDebugTagged("testna", url)
        // A continuation may be resumed only once, so the resumed flag drops any later callback
        // that would otherwise throw IllegalStateException.
        suspendCoroutine { continuation ->
          ImageLoader.with(GlobalState.appContext)
              .load(url)
              .loadDrawable(object : ImageCallback<Drawable> {

                // Guards against resuming the continuation more than once
                var resumed = false

                override fun onSuccess(drawable: Drawable?, source: String?) {
                  if (!resumed) {
                    continuation.resume(drawable)
                  }
                  resumed = true
                }

                // Failure resumes with null, so callers cannot tell a failed load from a success
                // that delivered a null drawable.
                override fun onFailure(error: Exception?, source: String?) {
                  if (!resumed) {
                    continuation.resume(null)
                  }
                  resumed = true
                }

                override fun isSafeToAssignImage(): Boolean = true
              })
        }
      }
}
