/*
 * Saves the reader theme for a user into the colorMode column of the users table.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import com.belroto.meb.reader.model.ReaderTheme

class ColorModeUpdate(private val theme: ReaderTheme, private val user: User) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        updateColorMode(sqLiteDatabase)
    }

    private fun updateColorMode(sqLiteDatabase: SQLiteDatabase) {
        val query =
            "UPDATE users SET colorMode = ? WHERE user_name = ?"
        // The theme's strValue is stored, not the enum itself. A username with no row leaves the
        // table unchanged.
        sqLiteDatabase.execSQL(query, arrayOf(theme.strValue, user.username))
    }
}
