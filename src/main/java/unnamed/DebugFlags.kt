/*
 * Process-wide coroutine debug switches read from system properties.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong

@get:JvmName("assertionsEnabled")
val ASSERTIONS_ENABLED = false
@get:JvmName("debugEnabled")
val DEBUG = run {
    val value = systemProp("kotlinx.coroutines.debug")
    when (value) {
        null -> false
        "", "on" -> true
        "off", "auto" -> false
        else -> error("System property 'kotlinx.coroutines.debug' has unrecognized value '$value'")
    }
}

/**
 * Needs debug on, and its own property defaults to true.
 */
internal val stackTraceRecovery = DEBUG && systemProp("kotlinx.coroutines.stacktrace.recovery", true)

internal val COROUTINE_ID = AtomicLong()
