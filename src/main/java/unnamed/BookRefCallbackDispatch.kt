/*
 * Coroutine body that hands one book to the owner's book-added callback. The book is read from a
 * shared Ref.ObjectRef when the body runs, not when it is built, so a value stored into the ref
 * after launch is the one delivered. The database, batch size, builder, text and the updated, new
 * and removed lists are never read by invokeSuspend; create passes them unchanged to each copy it
 * builds for a new continuation.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class BookRefCallbackDispatch(
    val bookRef: Ref.ObjectRef<Book>,
    completion: Continuation<*>?,
    val owner: MyBookSyncContinuation,
    val db: SQLiteDatabase,
    val batchSize: Int,
    val builder: StringBuilder,
    val updatedBooks: ArrayList<Any?>,
    val text: String,
    val newBooks: ArrayList<Any?>,
    val removedBooks: ArrayList<Any?>
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = getCOROUTINE_SUSPENDED()
        // The body has only state 0, because it never suspends; resuming with any other label
        // throws.
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                owner.getOnBookAdded().invoke(bookRef.element)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): BookRefCallbackDispatch {
        return BookRefCallbackDispatch(
            bookRef,
            completion,
            owner,
            db,
            batchSize,
            builder,
            updatedBooks,
            text,
            newBooks,
            removedBooks
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
