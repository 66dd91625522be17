/*
 * Picks the default dispatcher from a system property and builds coroutine contexts. When
 * debugging is on, each new context gets a numbered id, which getCoroutineName later turns into a
 * readable name. A default interceptor is added when the combined context has none.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineName

object CoroutineDebug {

    /**
     * Read once, when the object is first used: null, "" or "on" enables it, "off" disables it,
     * and any other value throws.
     */
    private val schedulerEnabled = systemProp("kotlinx.coroutines.scheduler").let { value ->
        when (value) {
            null, "", "on" -> true
            "off" -> false
            else -> error("System property 'kotlinx.coroutines.scheduler' has unrecognized value '$value'")
        }
    }

    fun getDefaultDispatcher() =
            if (schedulerEnabled) DefaultDispatcher else FallbackDispatcher.instance

    fun getCoroutineName(context: CoroutineContext): String? {
        if (!debugEnabled) return null
        val id = context[CoroutineId]
        if (id != null) {
            // A context named "loader" with id 7 gives "loader#7", and an unnamed one gives
            // "coroutine#7".
            return "${context[CoroutineName]?.name ?: "coroutine"}#${id.id}"
        }
        return null
    }

    fun newCoroutineContext(
            provider: DispatcherProvider,
            context: CoroutineContext
    ): CoroutineContext {
        val combined: CoroutineContext = provider.context + context
        var debug: CoroutineContext = combined
        // The shared counter is bumped on each call, so every debug context gets a fresh id.
        if (debugEnabled) debug += CoroutineId(coroutineIdCounter.incrementAndGet())
        // The default interceptor is only added when the combined context has none of its own
        return if (combined !== DefaultInterceptor.getDefault() && combined[ContinuationInterceptor] == null)
            debug + DefaultInterceptor.getDefault() else debug
    }
}
