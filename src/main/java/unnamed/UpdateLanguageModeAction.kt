/*
 * Loads the stored language_mode of the given user from the users table and hands it to the user
 * manager's setLanguageModeStatic.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

class UpdateLanguageModeAction(
    private val user: User,
    private val userManager: UserManager
) : (SQLiteDatabase) -> Unit? {
    override fun invoke(db: SQLiteDatabase): Unit? {

        return try {
            val qry = "SELECT * FROM users WHERE user_name = ?"
            val cursor = db.rawQuery(qry, arrayOf(user.username))
            if (cursor != null && cursor.moveToFirst()) {
                userManager.setLanguageModeStatic(cursor.getInt(cursor.getColumnIndex("language_mode")))
            }
            cursor?.close()

        } catch (e: SQLiteException) {
            // Query errors are only printed, and the language mode stays as it was.
            e.printStackTrace()
        }
    }
}
