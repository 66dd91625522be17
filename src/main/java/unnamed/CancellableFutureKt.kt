/*
 * Registers a FutureCancelHandler so cancelling the continuation reaches the given future.
 */
package unnamed

import java.util.concurrent.Future

fun CancellableContinuation<*>.disposeFutureOnCancel(future: Future<*>) {
    invokeOnCancellation(FutureCancelHandler(future))
}
