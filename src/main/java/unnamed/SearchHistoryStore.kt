/*
 * Keeps per-user search keywords in the search_history table through the shared DatabaseManager
 * connection. Each method acquires the database, reports through its callbacks and releases in
 * finally, so release runs on every path. Autocomplete lookups list keywords newest first.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * Stores per-user search history in SQLite.
 */
class SearchHistoryStore : SearchHistoryApi {

    override fun addSearchHistory(keyword: String,
                                                     username: String,
                                                     onSuccess: () -> Unit,
                                                     onFail: () -> Unit) {
        try {
            // A null database means no connection was obtained; onFail runs and release still
            // follows in finally.
            val database = DatabaseManager.getInstance().acquire()
            if (null == database) {
                onFail.invoke()
            } else {
                val contentValues = ContentValues()
                contentValues.put("user_name", username)
                contentValues.put("keyword", keyword)
                // Milliseconds since the epoch, used to order results newest first in
                // getSearchAutoComplete.
                contentValues.put("time_stamp", System.currentTimeMillis())

                // CONFLICT_REPLACE makes a constraint clash replace the stored row instead of
                // failing the insert.
                val insertion = database.insertWithOnConflict(
                        "search_history", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)

                // insertWithOnConflict returns the new row id, or -1 on error.
                if (insertion < 0) {
                    onFail.invoke()
                } else {
                    onSuccess.invoke()
                }
            }
        } catch (e: Exception) {
            // Any exception, including one thrown from onSuccess inside the try, is reported as
            // onFail.
            onFail.invoke()
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun clearSearchHistory(username: String,
                                                       onFail: () -> Unit,
                                                       onSuccess: (rowEffect: Int) -> Unit) {
        try {

            val database = DatabaseManager.getInstance().acquire()

            if (null == database) {
                onFail.invoke()
            } else {
                // Removes only this user's rows; the count passed to onSuccess is 0 when the user
                // had none.
                val deletion = database.delete(
                        "search_history",
                        "user_name = ?",
                        arrayOf(username))

                onSuccess.invoke(deletion)
            }
        } catch (e: Exception) {
            onFail.invoke()
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun getSearchAutoComplete(keyword: String,
                                                          existingKeyword: MutableList<String>,
                                                          username: String,
                                                          maxResult: Int,
                                                          onFail: () -> Unit,
                                                          onSuccess: (result: MutableList<String>) -> Unit) {
        try {
            val database = DatabaseManager.getInstance().acquire()
            if (null == database) {
                onFail.invoke()
                return
            }

            val rawQueryArgs: Array<String>
            // A keyword of only whitespace lists all of the user's history; otherwise the keyword
            // is matched as a substring.
            val queryString = if (keyword.isBlank()) {
                rawQueryArgs = arrayOf(username)
                """SELECT *
FROM search_history
WHERE user_name = ?
ORDER BY time_stamp DESC"""
            } else {
                // Example: keyword abc becomes %abc%, matching xabcx, and a % or _ typed in the
                // keyword acts as a LIKE wildcard.
                rawQueryArgs = arrayOf(
                        username,
                        "%${keyword}%"
                )
                """SELECT *
FROM search_history
WHERE user_name = ?
AND keyword LIKE ?
ORDER BY time_stamp DESC"""
            }

            val autoCompleteResult = ArrayList<String>()
            val cursor = database.rawQuery(queryString, rawQueryArgs)
            // use closes the cursor on every exit, including the early return below.
            cursor?.use {
                if (cursor.count <= 0) {
                    onSuccess.invoke(mutableListOf())
                    // This return leaves getSearchAutoComplete itself, so the final onSuccess is
                    // skipped while finally still releases.
                    return
                }
                cursor.moveToFirst()
                for (i in 0 until cursor.count) {
                    cursor.moveToPosition(i)
                    val searchResult = cursor.getString(
                            cursor.getColumnIndex("keyword"))

                    autoCompleteResult.add(searchResult)
                }
                cursor.moveToNext()
            }

            onSuccess.invoke(autoCompleteResult)
        } catch (e: Exception) {
            onFail.invoke()
        } finally {
            DatabaseManager.getInstance().release()
        }
    }
}
