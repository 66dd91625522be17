/*
 * Persists whether double-page mode is on for a user in the doublePageMode column.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class DoublePageModeUpdate(private val doublePageMode: Boolean, private val user: User) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        updateDoublePageMode(sqLiteDatabase)
    }

    private fun updateDoublePageMode(sqLiteDatabase: SQLiteDatabase) {
        // Boolean.toString() binds the text "true" or "false". Rows other than this user_name are
        // not touched.
        sqLiteDatabase.execSQL(
            "UPDATE users SET doublePageMode = ? WHERE user_name = ?",
            arrayOf(doublePageMode.toString(), user.username)
        )
    }
}
