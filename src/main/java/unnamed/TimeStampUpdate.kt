/*
 * Stores a user's time stamp and time difference in encrypted form in their users row.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class TimeStampUpdate(
    private val user: User,
    private val timeStamp: ByteArray,
    private val timeDiff: ByteArray
) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        updateTimeStamps(sqLiteDatabase)
    }

    private fun updateTimeStamps(sqLiteDatabase: SQLiteDatabase) {
        val username = user.username
        try {
            // Each byte array is encrypted with AES under its own key, made from the username and
            // the column name. For example, time_diff uses makeKey(username, "time_diff").
            sqLiteDatabase.execSQL(
                "UPDATE users SET time_stamp = ?, time_diff = ? WHERE user_name = ?",
                arrayOf(
                    AES.encrypt(
                        DatabaseHelper.makeKey(
                            username,
                            "time_stamp"
                        ), timeStamp
                    ),
                    AES.encrypt(
                        DatabaseHelper.makeKey(
                            username,
                            "time_diff"
                        ), timeDiff
                    ),
                    username
                )
            )
        } catch (e: Exception) {
            // Any exception is logged under the tag "update_sd" and swallowed, so the caller is
            // not told and the row keeps its old values.
            GlobalState.logWithTag("update_sd", "error: $e")
            e.printStackTrace()
        }
    }
}
