/*
 * Records a Facebook match for a user in the users table when invoked with an open database,
 * storing the encrypted token and setting isFacebookMatched to "1".
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class FacebookMatchUpdate(private val username: String, private val encToken: String) :
    Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        upsertFacebookMatch(sqLiteDatabase)
    }

    private fun upsertFacebookMatch(sqLiteDatabase: SQLiteDatabase) {
        val query = "SELECT * FROM users WHERE user_name = ?"
        val cursor = sqLiteDatabase.rawQuery(query, arrayOf(username))
        // If a row exists for username it is updated; if not, a new row is inserted with only
        // user_name, enc_token and the flag.
        if (cursor.moveToFirst()) {
            val updateQuery = "UPDATE users SET enc_token = ?, isFacebookMatched = \"1\" WHERE user_name = ?"
            sqLiteDatabase.execSQL(updateQuery, arrayOf(encToken, username))
        } else {
            val insertQuery = "INSERT INTO users (user_name,enc_token,isFacebookMatched) VALUES (?,?,\"1\")"
            sqLiteDatabase.execSQL(insertQuery, arrayOf(username, encToken))
        }
        cursor.close()
    }
}
