/*
 * Runs work against the database that DatabaseManager hands out. executeDb, executeDbAsync and
 * runTransaction each pair acquire with a release in a finally block, print any exception and
 * carry on. executeDb suspends on SingleThreadDispatcher's dispatcher, executeDbAsync launches
 * there and returns the Job, and runTransaction runs on the calling thread.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun closeDatabase() {
    DatabaseManager.getInstance().release()
}

suspend fun <T> executeDb(
    defaultValue: T? = null,
    transaction: (database: SQLiteDatabase) -> T?,
): T? {
    // executeDb and executeDbAsync share this dispatcher, so both kinds of work run on the same
    // dispatcher.
    return withContext(SingleThreadDispatcher.dispatcher) {
        try {
            val database = DatabaseManager.getInstance().acquire()
            if (database != null) {
                transaction.invoke(database)
            } else {
                defaultValue
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            defaultValue
        } finally {
            // The release runs even when acquire returned null or the block threw.
            DatabaseManager.getInstance().release()
        }
    }
}

fun executeDbAsync(
    scope: CoroutineScope = SingleThreadDispatcher,
    transaction: (database: SQLiteDatabase) -> Unit,
): Job {
    return scope.launch(SingleThreadDispatcher.dispatcher) {
        try {
            DatabaseManager.getInstance().acquire()?.let(transaction)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            DatabaseManager.getInstance().release()
        }
    }
}

fun executeDbAsyncDefault(transaction: (database: SQLiteDatabase) -> Unit): Job {
    return executeDbAsync(transaction = transaction)
}

/**
 * Unlike the others, this runs on the caller's thread. The result stays defaultValue if acquire
 * gives null or the block throws, and becomes null if the block returns null.
 */
fun <T> runTransaction(defaultValue: T, transaction: (database: SQLiteDatabase) -> T?): T? {
    var result: T? = defaultValue
    try {
        DatabaseManager.getInstance().acquire()?.let {
            result = transaction(it)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    } finally {
        DatabaseManager.getInstance().release()
    }

    return result
}

/**
 * Nothing here releases what this acquires; closeDatabase is the matching release call.
 */
fun getDatabase(): SQLiteDatabase? {
    return DatabaseManager.getInstance().acquire()
}
