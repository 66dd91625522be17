package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Launches [block] in this scope; an exception it throws is logged instead of crashing the app. */
fun CoroutineScope.launchSafe(block: suspend CoroutineScope.() -> Unit): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorLogger.logError("launchSafe", e)
    }
}

/** Suspends the coroutine for [millis] milliseconds. */
suspend fun delayMillis(millis: Long) = delay(millis)
