package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Job

/** Work on the user database: now on the caller's thread, or queued on the database thread. */
object AsyncDbTask {
    /** Runs [transaction] on the database now; [defaultValue] when there is no database or it throws. */
    fun <T> runTransaction(defaultValue: T, transaction: SQLiteDatabase.() -> T): T =
            unnamed.runTransaction(defaultValue) { it.transaction() } ?: defaultValue

    /** Queues [transaction] on the database thread. */
    fun execute(transaction: (SQLiteDatabase) -> Unit): Job = executeDbAsyncDefault(transaction)
}
