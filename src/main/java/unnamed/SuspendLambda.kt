package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the hand-written coroutine bodies (a suspend lambda taking [arity] arguments, the last
 * one its continuation): [create] makes a fresh body for a call, [invokeSuspend] runs it and
 * returns its value, or [COROUTINE_SUSPENDED] when it suspends.
 */
abstract class SuspendLambda(val arity: Int, val completion: Continuation<Any?>?) {

    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(value: Any?, completion: Continuation<*>): SuspendLambda =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
}

/** The marker a suspending body returns when it has suspended. */
fun getCOROUTINE_SUSPENDED(): Any = COROUTINE_SUSPENDED

/** kotlin.Result's failure check for the value a coroutine body is resumed with. */
object ResultKt {
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
