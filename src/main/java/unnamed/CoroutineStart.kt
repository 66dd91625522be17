/*
 * Starts a suspend lambda, with or without a receiver, by creating its coroutine, wrapping it with
 * the completion context's interceptor and resuming it with Unit; the result goes to completion.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

public fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) = createCoroutineUnintercepted(completion).intercepted().resume(Unit)

public fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) = createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
