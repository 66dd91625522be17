/*
 * Executes one stored SQL statement, binding a single string argument, on the supplied database.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class ExecSqlCallback(private val sql: String, private val arg: String) : (SQLiteDatabase) -> Unit {

    override fun invoke(p1: SQLiteDatabase) {
        p1.execSQL(sql, arrayOf(arg))
    }
}
