/*
 * Stores the given bundle type in the bundleType column of the user's row.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class BundleTypeUpdate(private val bundleType: Int, private val user: User) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        updateBundleType(sqLiteDatabase)
    }

    private fun updateBundleType(sqLiteDatabase: SQLiteDatabase) {
        // The Int is bound as its decimal text, so 3 becomes "3". With no matching user_name,
        // nothing changes.
        sqLiteDatabase.execSQL(
            "UPDATE users SET bundleType = ? WHERE user_name = ?",
            arrayOf(bundleType.toString(), user.username)
        )
    }
}
