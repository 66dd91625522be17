/*
 * Coroutine body that passes one removed book to the book-removed callback of the handler's owner,
 * reaching that owner through the DeletedBookIdsHandler that launched it. It has a single state,
 * and invoke builds a copy for the given continuation and runs it straight away.
 */
package unnamed

import kotlin.coroutines.Continuation

class DeletedBookCallback(
    val book: Book?,
    completion: Continuation<*>?,
    val handler: DeletedBookIdsHandler,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = getCOROUTINE_SUSPENDED()
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                handler.owner.getOnBookRemoved().invoke(book)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): DeletedBookCallback {
        return DeletedBookCallback(
            book,
            completion,
            handler
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
