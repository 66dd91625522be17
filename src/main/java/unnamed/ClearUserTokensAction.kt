/*
 * Blanks the enc_token and device_token columns of the users row whose user_name matches the given
 * user.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class ClearUserTokensAction(private val user: User) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        db.execSQL("UPDATE users SET enc_token = \"\" , device_token = \"\" WHERE user_name = ?;", arrayOf(user.username))
    }
}
