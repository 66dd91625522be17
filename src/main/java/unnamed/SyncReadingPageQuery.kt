/*
 * Reads the is_sync_reading_page_enabled value from the users row for a user name.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class SyncReadingPageQuery(private val userName: String) : (SQLiteDatabase) -> Int {
    override fun invoke(db: SQLiteDatabase): Int {
        val cursor = db.rawQuery("SELECT * FROM users WHERE user_name = ?;", arrayOf(userName))
        // Stays 0 when the query finds no row for the user.
        var enabled = 0
        if (cursor != null && cursor.moveToFirst()) {
            enabled = cursor.getInt(cursor.getColumnIndex("is_sync_reading_page_enabled"))
        }
        cursor?.close()
        return enabled
    }
}
