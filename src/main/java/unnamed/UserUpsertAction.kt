/*
 * Inserts or updates a user's row with an encrypted token and the device type in language_mode. On
 * update it also sets the mobile id if the given User has one.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class UserUpsertAction(
    private val username: String,
    private val encToken: String,
    private val user: User?
) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        upsertUser(db)
    }

    private fun upsertUser(db: SQLiteDatabase) {
        val query = "SELECT * FROM users WHERE user_name = ?"
        val cur = db.rawQuery(query, arrayOf(username))
        if (cur.moveToFirst()) {
            GlobalState.logDebug("rows = " + cur.count)
            // The cursor is closed in each branch before writing.
            cur.close()
            val updateQuery = "UPDATE users SET enc_token = ?, language_mode = ?"
            // Bind order is enc_token, language_mode, an optional mobile id, then username for the
            // WHERE. For example: token, deviceType, mobileId, username.
            val updateArgs = arrayListOf<Any?>(encToken, GlobalState.getDeviceType())
            // A null user or a null customerMobileId leaves the_one_customer_mobile_id untouched.
            val finalQuery = if (user?.customerMobileId != null) {
                updateArgs.add(user.customerMobileId)
                "$updateQuery, the_one_customer_mobile_id = ?"
            } else {
                updateQuery
            }
            updateArgs.add(username)
            db.execSQL("$finalQuery WHERE user_name = ?", updateArgs.toArray())
        } else {
            cur.close()
            GlobalState.logDebug("username not found")
            // A new row gets only user_name, enc_token and language_mode, even when a mobile id is
            // known.
            val insertQuery = "INSERT INTO users (user_name,enc_token,language_mode) VALUES (?,?,?)"
            db.execSQL(insertQuery, arrayOf(username, encToken, GlobalState.getDeviceType()))
        }
    }
}
