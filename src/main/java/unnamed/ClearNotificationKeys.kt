/*
 * Clears a user's notification settings by setting notification_path and
 * enc_notification_private_key to SQL NULL in the users row for username.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class ClearNotificationKeys(private val username: String) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        clearNotificationFields(sqLiteDatabase)
    }

    private fun clearNotificationFields(sqLiteDatabase: SQLiteDatabase) {
        // putNull writes NULL rather than an empty string. If no row matches, update changes
        // nothing and does not insert one.
        val contentValues = ContentValues()
        contentValues.putNull("notification_path")
        contentValues.putNull("enc_notification_private_key")
        sqLiteDatabase.update(
            "users",
            contentValues,
            "user_name=?",
            arrayOf(username)
        )
    }
}
