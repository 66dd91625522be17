/*
 * Inserts or updates a user's row with a token and, when present, an e-mail and a mobile id. The
 * SQL and its bind list are built together.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class UserEmailUpsert(
    private val email: String?,
    private val mobile: String?,
    private val username: String,
    private val token: String
) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(sqLiteDatabase: SQLiteDatabase) {
        upsertUserEmail(sqLiteDatabase)
    }

    private fun upsertUserEmail(sqLiteDatabase: SQLiteDatabase) {
        // An e-mail given as the text "null" is not stored.
        val hasMail = !"null".equals(email, ignoreCase = true)
        // hasMail is false only when email is the text "null" in any letter case, such as "NULL".
        // hasMobile just checks for a Kotlin null.
        val hasMobile = mobile != null

        val query = "SELECT * FROM users WHERE user_name = ?"
        val cursor = sqLiteDatabase.rawQuery(query, arrayOf(username))

        val bindArgs = ArrayList<Any?>()
        // An existing row gets an UPDATE and a missing one gets an INSERT. In both, bindArgs is
        // filled in the same order as the placeholders.
        val finalQuery = if (cursor.moveToFirst()) {
            // With both values, this yields "UPDATE users SET enc_token = ?, the_one_email = ?,
            // the_one_customer_mobile_id = ? WHERE user_name = ?" and binds token, email, mobile,
            // username.
            val sb = StringBuilder("UPDATE users SET enc_token = ?")
            bindArgs.add(token)

            if (hasMail) {
                sb.append(", the_one_email = ?")
                bindArgs.add(email.toString())
            }
            if (hasMobile) {
                sb.append(", the_one_customer_mobile_id = ?")
                bindArgs.add(mobile)
            }

            sb.append(" WHERE user_name = ?")
            bindArgs.add(username)
            sb.toString()
        } else {
            // With only a mobile id, this yields "INSERT INTO users
            // (user_name,enc_token,the_one_customer_mobile_id) VALUES (?,?,?)" and binds username,
            // token, mobile. The column list and the placeholders must grow together.
            val sb = StringBuilder("INSERT INTO users (user_name,enc_token")

            if (hasMail) sb.append(",the_one_email")
            if (hasMobile) sb.append(",the_one_customer_mobile_id")

            sb.append(")")
                .append(" VALUES (?,?")
            bindArgs.add(username)
            bindArgs.add(token)

            if (hasMail) {
                sb.append(",?")
                bindArgs.add(email.toString())
            }
            if (hasMobile) {
                sb.append(",?")
                bindArgs.add(mobile)
            }

            sb.append(")")
            sb.toString()
        }

        sqLiteDatabase.execSQL(finalQuery, bindArgs.toArray())
        cursor.close()
    }
}
