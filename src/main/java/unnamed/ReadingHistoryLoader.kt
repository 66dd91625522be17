/*
 * Loads every reading_history row for the given user as ReadingRecord pairs of book ID and reading
 * date, for use as a database callback.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class ReadingHistoryLoader(private val user: User) : (SQLiteDatabase) -> ArrayList<ReadingRecord> {
    override fun invoke(database: SQLiteDatabase): ArrayList<ReadingRecord> {
        val records = ArrayList<ReadingRecord>()
        val args = arrayOf(user.username)
        val command = "SELECT * FROM reading_history WHERE user_name = ?;"

        database.rawQuery(command, args)?.use {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the list
            // stays empty.
            it.moveToFirst()
            while (!it.isAfterLast) {
                val bookId = it.getString(it.getColumnIndex("book_id"))
                val readDate = it.getString(it.getColumnIndex("reading_date"))
                records.add(ReadingRecord(bookId, readDate))
                it.moveToNext()
            }
        }

        return records

    }

}
