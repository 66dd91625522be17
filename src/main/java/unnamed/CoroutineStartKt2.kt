/*
 * Starts coroutines so that an exception thrown while creating, intercepting or first resuming
 * them reaches the completion continuation as a failure instead of escaping the caller.
 */
package unnamed

public fun <T> Function1<Continuation3<T>, Any?>.startCoroutineSafely(completion: Continuation3<T>) =
    runSafely(completion) {
    createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(AsyncResult.success(Unit))
}

/**
 * The receiver is already a created continuation, so only interception and the first resume
 * remain.
 */
internal fun Continuation3<Unit>.startCoroutineSafely(completion: Continuation3<*>) =
    runSafely(completion) {
    intercepted().resumeCancellableWith(AsyncResult.success(Unit))
}

/**
 * Starts a coroutine with receiver type [R] and the specified body.
 *
 * @see Function1.startCoroutineSafely
 */
public fun <R, T> TwoArgFunction<R, Continuation3<T>, Any?>.startCoroutineSafely(receiver: R, completion: Continuation3<T>) =
    runSafely(completion) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(AsyncResult.success(Unit))
}

/**
 * The block's return value is dropped and the function returns Unit. Only a throw changes the
 * outcome, and it becomes a failure resumed on completion.
 */
inline fun <R> runSafely(completion: Continuation3<*>, block: () -> R) {
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWith(AsyncResult.failure(e))
    }
}
