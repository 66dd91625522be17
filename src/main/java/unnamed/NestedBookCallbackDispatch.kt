/*
 * Coroutine body that passes the first captured book, possibly null, to the owner's book-removed
 * callback and returns Unit without suspending. otherBook, position, the database, batch size,
 * builder, text and the updated, new and removed lists are not read here. create carries every one
 * of them unchanged into each copy built for a new continuation.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.Continuation

class NestedBookCallbackDispatch(
    val book: Book?,
    completion: Continuation<*>?,
    val otherBook: Book?,
    val position: Int,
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
                // Only book is delivered; otherBook and position play no part in the callback.
                owner.getOnBookRemoved().invoke(book)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): NestedBookCallbackDispatch {
        return NestedBookCallbackDispatch(
            book, completion, otherBook, position, owner, db, batchSize, builder, updatedBooks,
            text, newBooks, removedBooks,
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
