package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Job

/** DatabaseUtilKt.kt's functions under the class name its Java and older Kotlin callers use. */
object DatabaseUtilKt {
    @JvmStatic
    fun <T> runTransaction(defaultValue: T, transaction: (database: SQLiteDatabase) -> T?): T? =
        unnamed.runTransaction(defaultValue, transaction)

    /** Runs the work on the database thread, in order with the other database work. */
    @JvmStatic
    fun runOnDatabase(transaction: (database: SQLiteDatabase) -> Unit): Job =
        executeDbAsync(transaction = transaction)
}
