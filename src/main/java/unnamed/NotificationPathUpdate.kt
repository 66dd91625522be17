/*
 * Stores a user's notification path and encrypted private key in their users row and returns how
 * many rows changed.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class NotificationPathUpdate(
    private val notificationPath: String,
    private val privateKey: String,
    private val username: String
) : Function1<SQLiteDatabase, Int> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase): Int {
        return updateNotificationPath(sqLiteDatabase)
    }

    private fun updateNotificationPath(sqLiteDatabase: SQLiteDatabase): Int {
        val contentValues = ContentValues()
        contentValues.put("notification_path", notificationPath)
        contentValues.put("enc_notification_private_key", privateKey)
        // The result is the row count from SQLiteDatabase.update: 1 for an existing user_name and
        // 0 when none matches. A 0 means nothing was written, because this never inserts.
        return sqLiteDatabase.update(
            "users",
            contentValues,
            "user_name=?",
            arrayOf(username)
        )
    }
}
