/*
 * Saves the user's orientation setting in the orientation column.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class OrientationUpdate(private val orientation: OrientationSpec, private val user: User) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        updateOrientation(sqLiteDatabase)
    }

    private fun updateOrientation(sqLiteDatabase: SQLiteDatabase) {
        // The value written is whatever OrientationSpec.toDbValue() returns. Only the row with
        // this user_name changes.
        sqLiteDatabase.execSQL(
            "UPDATE users SET orientation = ? WHERE user_name = ?",
            arrayOf<Any?>(orientation.toDbValue(), user.username)
        )
    }
}
