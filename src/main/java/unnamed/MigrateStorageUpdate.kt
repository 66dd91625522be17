/*
 * Records whether storage migration has finished for a user in migrate_storage_finished.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class MigrateStorageUpdate(private val finished: Boolean, private val user: User) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        updateMigrateStorage(sqLiteDatabase)
    }

    private fun updateMigrateStorage(sqLiteDatabase: SQLiteDatabase) {
        // The Boolean is stored as "1" for true and "0" for false. No row is inserted for an
        // unknown user_name.
        sqLiteDatabase.execSQL(
            "UPDATE users SET migrate_storage_finished = ? WHERE user_name = ?",
            arrayOf((if (finished) 1 else 0).toString(), user.username)
        )
    }
}
