/*
 * Coroutine body that reports progress to the owner's progress callback as the captured done count
 * against the total number of book ids. The total is read when the body runs, not when it is
 * built. The database, batch size, builder, text and book lists are carried only so that create
 * can copy them.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.Continuation

class ProgressReportDispatch(
    val done: Int,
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
                // With done = 3 and ten ids in getBookIds, the callback receives (3, 10).
                owner.getOnProgress().invoke(done, owner.getBookIds().size)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): ProgressReportDispatch {
        return ProgressReportDispatch(
            done,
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
