/*
 * Saves the right-hand setting for a user in the useRightHand column.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class RightHandUpdate(private val useRightHand: Boolean, private val user: User) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        updateRightHand(sqLiteDatabase)
    }

    private fun updateRightHand(sqLiteDatabase: SQLiteDatabase) {
        // The Boolean is converted with StringResources.boolToString before binding. Rows for
        // other usernames stay unchanged.
        sqLiteDatabase.execSQL("UPDATE users SET useRightHand = ? WHERE user_name = ?", arrayOf<Any?>(StringResources.boolToString(
            useRightHand
        ), user.username))
    }
}
