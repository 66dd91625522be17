/*
 * SyncErrorCallback launches this body with itself as the only captured state. Both the owner and
 * the list are reached through that callback, so the list delivered holds whatever it contains
 * when the body runs. The body never suspends, and resuming with any label other than 0 throws
 * IllegalStateException.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Coroutine body that hands the SyncErrorCallback's list to the owner's books-loaded callback, so an
 * error still delivers whatever list was gathered.
 */
class ErrorCallbackDispatch(
    val errorCallback: SyncErrorCallback,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = getCOROUTINE_SUSPENDED()
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                errorCallback.owner.getOnBooksLoaded().invoke(errorCallback.list)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): ErrorCallbackDispatch {
        return ErrorCallbackDispatch(
            errorCallback,
            completion
        )
    }

    /**
     * The second argument must be a Continuation; the cast throws otherwise.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
