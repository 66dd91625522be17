/*
 * Closes a nullable Closeable; if a cause exists, a close failure is added to it as suppressed
 * instead of thrown.
 */
package unnamed

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {
    }
    cause == null -> close()
    else -> try {
        close()
    } catch (closeException: Throwable) {
        cause.addSuppressed(closeException)
    }
}
