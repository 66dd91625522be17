/*
 * Coroutine body that gives one captured book, which may be null, to the owner's book-updated
 * callback, then returns Unit in its single state without suspending. invokeSuspend ignores its
 * other captured values: the database, batch size, builder, text and updated, new and removed
 * lists. create copies them all into each instance built for a new continuation.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.Continuation

class BookUpdateCallbackDispatch(
    val book: Book?,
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
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                owner.getOnBookUpdated().invoke(book)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): BookUpdateCallbackDispatch {
        return BookUpdateCallbackDispatch(
            book,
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

    /**
     * The second argument must be a Continuation, or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
