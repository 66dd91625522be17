/*
 * Coroutine body that reports a failure by calling the owner's failure callback with the fixed
 * message "open database failed", then returns Unit without suspending. invoke ignores its first
 * argument and runs a fresh copy bound to the continuation passed second.
 */
package unnamed

import kotlin.coroutines.Continuation

class DatabaseOpenFailure(
    val owner: MyBookSyncContinuation,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = getCOROUTINE_SUSPENDED()
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // The message is a constant; no details of the failure reach the callback.
                owner.getOnFailure().invoke("open database failed")
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): DatabaseOpenFailure {
        return DatabaseOpenFailure(
            owner,
            completion
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
