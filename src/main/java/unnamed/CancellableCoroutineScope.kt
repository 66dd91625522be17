/*
 * Adds to CoroutineJob one method that returns a java.util.concurrent CancellationException.
 */
package unnamed

import java.util.concurrent.CancellationException

interface CancellableCoroutineScope : CoroutineJob {
    fun getCancellationException2(): CancellationException
}
