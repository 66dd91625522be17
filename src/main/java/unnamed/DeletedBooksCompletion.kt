/*
 * Coroutine body that DeletedBookIdsHandler launches once after its deletion loop. It gives the
 * handler's list to the owner's books-loaded callback and returns Unit without suspending. Only
 * label 0 is valid, and create copies just the handler reference into each new instance, ignoring
 * its first argument.
 */
package unnamed

import kotlin.coroutines.Continuation

class DeletedBooksCompletion(
    val handler: DeletedBookIdsHandler,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = getCOROUTINE_SUSPENDED()
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                handler.owner.getOnBooksLoaded().invoke(handler.list)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): DeletedBooksCompletion {
        return DeletedBooksCompletion(
            handler,
            completion
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
