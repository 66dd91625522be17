/*
 * Keeps a user's audiobook data on the device, in the "mybooks" table reached through
 * DatabaseManager and in a SharedPreferences store, and serves it back through the
 * AudioBookDataSource callbacks. Every database method calls acquire, works on the row matched by
 * book id and user name, and calls release in a finally block, so the release runs on every exit
 * path. Chapter lists and bookmarks are stored as JSON text via JsonCodec, and the book's key is
 * stored encrypted through CryptoUtil. Reading position is kept twice: as a packed string in
 * preferences, which parsePlaybackPosition reads back, and as last_open_date in the table. The
 * companion builds the on-disk paths that loadBookForDownload checks before it reports a book as
 * ready.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse
import com.belroto.meb.util.NetworkUtil
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Calendar
import java.util.Date

class BookLocalStore(context: Context) : AudioBookDataSource {
    /**
     * Holds the playback positions, one string per user and book under the key
     * "audio_<username>_<bookId>".
     */
    val pref: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * onSuccess runs when the row is updated; onFail runs otherwise.
     */
    override fun saveChapterList(user: User, book: AudioBook, onFail: () -> Unit, onSuccess: () -> Unit) {
        try {
            val db = DatabaseManager.getInstance().acquire() ?: run {
                onFail.invoke()
                return
            }
            // Each chapter is turned into the same response type that loadBookForDownload later
            // decodes from audio_chapter_list, so the stored JSON round-trips through that type.
            val list = book.chapters.map { ch ->
                AudioChapterListBookDownloadStartMebResponse(
                    ch.sequenceNo,
                    ch.name,
                    book.edition,
                    ch.duration,
                    ch.sequenceNo,
                    ch.fileCount,
                    ch.fileSize
                )
            }
            val cv = ContentValues().apply {
                put("audio_chapter_list", JsonCodec.toJson(list))
                put(
                    "enc_optkey",
                    CryptoUtil.encrypt(user.username, user.userId ?: "", book.optKey)
                )
            }
            // Only an existing row is updated; if the book has no row for this user, nothing is
            // written and onFail runs.
            val rows = db.update(
                "mybooks",
                cv,
                "book_id=? AND user_name=?",
                arrayOf(book.id.toString(), user.username)
            )
            // update returns the number of matched rows, so any positive count means the user's
            // row existed and was rewritten.
            if (rows > 0) onSuccess.invoke() else onFail.invoke()
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun saveReadingPosition(
        username: String,
        token: String,
        bookId: Int,
        chapterNo: Int,
        offset: Int,
        timeMillis: Long,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        // The preference is written before the database is touched, and apply writes it to disk in
        // the background. The packed form, for example chapter 3, offset 125, time 5000, is
        // "cha3dur125time5000", which parsePlaybackPosition splits apart.
        pref.edit()
            .putString("audio_${username}_$bookId", "cha${chapterNo}dur${offset}time${timeMillis}")
            .apply()
        try {
            val db = DatabaseManager.getInstance().acquire() ?: return
            val formattedTime = DateFormats.lastOpenDateFormat().format(Date(timeMillis))
            val cv = ContentValues().apply {
                put("last_open_date", formattedTime)
                put("has_new_edition", 0)
                put("is_new", 0)
            }
            // Opening a position clears both the new-edition and new flags on the row, in the same
            // way as loadBookForDownload.
            db.update(
                "mybooks",
                cv,
                "user_name=? AND book_id = ?",
                arrayOf(username, bookId.toString())
            )
            val book = ServiceLocator.myBookManager.getBook(bookId)
            // The cached book object is updated in memory so it matches the row; offset is written
            // to both currentPage and currentSecAudio.
            book?.apply {
                hasNewEdition = false
                isNew = false
                currentPage = offset
                currentSecAudio = offset
                currentChapterAudio = chapterNo
                usingLastOpenDate = formattedTime
            }
            GlobalState.incrementCounter()
        } finally {
            DatabaseManager.getInstance().release()
        }
        // onSuccess runs only after the finally block, once the database handle has been released.
        onSuccess.invoke()
    }

    override fun loadBookmarks(
        username: String,
        bookId: Int,
        onSuccess: (List<AudioBookItem>) -> Unit,
        onFail: () -> Unit
    ) {
        try {
            val db = DatabaseManager.getInstance().acquire() ?: return
            val cursor = db.rawQuery(
                "SELECT bookmark FROM mybooks WHERE book_id = ? AND user_name = ?",
                arrayOf(bookId.toString(), username)
            ) ?: return
            // cursor.use closes the cursor even on the early returns inside the block.
            cursor.use { c ->
                if (c.count == 0) {
                    onSuccess.invoke(emptyList())
                    return
                }
                c.moveToFirst()
                val json = c.getString(c.getColumnIndex("bookmark"))
                // A row with no bookmark text yields an empty list rather than onFail; only the
                // first matching row is read.
                if (json.isNullOrEmpty()) {
                    onSuccess.invoke(emptyList())
                } else {
                    val type = BookmarkWildcardListTypeToken().type
                    onSuccess.invoke(JsonCodec.fromJson<List<AudioBookItem>>(json, type))
                }
            }
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun removeBookmark(bookmark: AudioBookItem, callback: () -> Unit) {
        try {
            val db = DatabaseManager.getInstance().acquire() ?: return
            val cursor = db.rawQuery(
                "SELECT bookmark FROM mybooks WHERE book_id = ? AND user_name = ?",
                arrayOf(bookmark.bookId.toString(), bookmark.username)
            ) ?: return
            // moveToFirst returns false on an empty result, so a missing row ends with the
            // callback and no write.
            cursor.use { c ->
                if (!c.moveToFirst()) {
                    callback.invoke()
                    return
                }
                val json = c.getString(c.getColumnIndex("bookmark"))
                if (json.isNullOrEmpty()) {
                    callback.invoke()
                    return
                }
                val type = BookmarkListTypeToken().type
                val list = JsonCodec.fromJson<MutableList<AudioBookItem>>(json, type)
                // Removal relies on AudioBookItem equality, and remove drops only the first equal
                // entry. The list is written back whether or not anything was removed.
                if (list.contains(bookmark)) {
                    list.remove(bookmark)
                }
                val cv = ContentValues().apply {
                    put("bookmark", JsonCodec.toJson(list))
                }
                db.update(
                    "mybooks",
                    cv,
                    "user_name=? AND book_id = ?",
                    arrayOf(bookmark.username, bookmark.bookId.toString())
                )
                callback.invoke()
            }
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun isSampleBook(
        bookId: Int,
        user: User,
        onFail: () -> Unit,
        onSuccess: (Boolean) -> Unit
    ) {
        try {
            val db = DatabaseManager.getInstance().acquire() ?: return
            val cursor = db.rawQuery(
                "SELECT * FROM mybooks WHERE book_id = ? AND user_name = ?",
                arrayOf(bookId.toString(), user.username)
            ) ?: return
            cursor.use { c ->
                if (c.count == 0) {
                    onFail.invoke()
                    return
                }
                c.moveToFirst()
                // Only the exact value 1 counts as a sample; any other stored integer gives false.
                onSuccess.invoke(c.getInt(c.getColumnIndex("is_sample")) == 1)
            }
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun loadBookForDownload(
        bookId: Int,
        user: User,
        deviceId: String,
        force: Boolean,
        onFail: () -> Unit,
        onSuccess: (Pair<BookDownloadStartMebResponse, Boolean>) -> Unit
    ) {
        try {
            val db = DatabaseManager.getInstance().acquire() ?: return
            // The current time is stamped as last_open_date before the row is read, so calling
            // this method counts as opening the book even when it then ends with onFail.
            val formattedTime = DateFormats.lastOpenDateFormat().format(Calendar.getInstance().time)
            val cv = ContentValues().apply {
                put("last_open_date", formattedTime)
                put("has_new_edition", 0)
                put("is_new", 0)
            }
            db.update(
                "mybooks",
                cv,
                "user_name=? AND book_id = ?",
                arrayOf(user.username, bookId.toString())
            )
            val book = ServiceLocator.myBookManager.getBook(bookId)
            book?.apply {
                hasNewEdition = false
                isNew = false
                usingLastOpenDate = formattedTime
            }
            GlobalState.incrementCounter()
            // The row is read again after the update, in the same acquired session.
            val cursor = db.rawQuery(
                "SELECT * FROM mybooks WHERE book_id = ? AND user_name = ?",
                arrayOf(bookId.toString(), user.username)
            ) ?: return
            cursor.use { c ->
                if (c.count == 0) {
                    onFail.invoke()
                    return
                }
                c.moveToFirst()
                val encKey = c.getString(c.getColumnIndex("enc_optkey"))
                // Without a stored encrypted key the book cannot be opened, so the method fails
                // before it decodes anything else.
                if (encKey.isNullOrBlank()) {
                    onFail.invoke()
                    return
                }
                val optKey = CryptoUtil.decrypt(encKey)
                val name = c.getString(c.getColumnIndex("book_name"))
                val coverUrl = c.getString(c.getColumnIndex("book_thumbnail_path"))
                val isSample = c.getInt(c.getColumnIndex("is_sample")) == 1
                val edition = c.getInt(c.getColumnIndex("book_edition"))
                val fileType = c.getString(c.getColumnIndex("file_type"))
                val jsonList = c.getString(c.getColumnIndex("audio_chapter_list"))
                // Both a SQL NULL and the literal text null are rejected.
                if (jsonList == null || jsonList == "null") {
                    onFail.invoke()
                    return
                }
                // The chapter count is read but its value is unused; the response below sets
                // page_count to 0.
                c.getInt(c.getColumnIndex("audio_chapter_count"))
                val type = ChapterListTypeToken().type
                val list = JsonCodec.fromJson<List<AudioChapterListBookDownloadStartMebResponse>>(
                    jsonList, type
                )
                if (list.isEmpty()) {
                    onFail.invoke()
                    return
                }
                // A chapter with no files cannot be checked on disk, so one such chapter rejects
                // the whole book; this also keeps the file_count!! calls below from seeing null.
                if (list.any { it.file_count == null || it.file_count == 0 }) {
                    onFail.invoke()
                    return
                }
                // File numbers run from 1 to file_count inclusive. For chapters with file_count 2
                // and 3, the online branch needs all five files to exist, while the offline branch
                // passes as soon as either chapter has all of its own files.
                if (NetworkUtil.isNetworkAvailable) {
                    // Online: every file of every chapter must already be on disk
                    val missing = list.any { chapter ->
                        (1..chapter.file_count!!).any { idx ->
                            val path = chapterFilePath(user.username, bookId, chapter.chapter_id, fileType, idx)
                            !File(path).exists()
                        }
                    }
                    if (missing) {
                        onFail.invoke()
                        return
                    }
                } else {
                    // Offline: at least one chapter must be fully on disk
                    val hasAll = list.any { chapter ->
                        (1..chapter.file_count!!).all { idx ->
                            val path = chapterFilePath(user.username, bookId, chapter.chapter_id, fileType, idx)
                            File(path).exists()
                        }
                    }
                    if (!hasAll) {
                        onFail.invoke()
                        return
                    }
                }
                // A fresh Status object is attached; nothing from the row sets it.
                val status = Status()
                // The total duration is the sum over chapters; for example, durations 120 and 300
                // give 420.
                val total = list.sumOf { it.duration }
                val response = BookDownloadStartMebResponse(
                    opt_key = optKey,
                    page_count = 0,
                    book_path = "",
                    audio_chapter_list = list,
                    content_type = "audio",
                    file_type = fileType,
                    book_edition = edition,
                    book_thumbnail_path = coverUrl,
                    audio_duration = total,
                    book_name = name,
                    status = status
                )
                // The sample flag travels beside the response in a Pair, because the response
                // carries no field for it.
                onSuccess.invoke(response to isSample)
            }
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun saveBookmarks(
        bookId: Int,
        username: String,
        bookmarks: List<AudioBookItem>,
        callback: () -> Unit
    ) {
        try {
            val db = DatabaseManager.getInstance().acquire() ?: return
            val cv = ContentValues().apply {
                // The whole bookmark column is replaced with the given list, so callers must pass
                // the complete set. The update count is not checked, and the callback runs even
                // when no row matched.
                put("bookmark", JsonCodec.toJson(bookmarks))
            }
            db.update(
                "mybooks",
                cv,
                "user_name=? AND book_id = ?",
                arrayOf(username, bookId.toString())
            )
            callback.invoke()
        } finally {
            DatabaseManager.getInstance().release()
        }
    }

    override fun loadPlaybackPosition(
        username: String,
        token: String,
        bookId: Int,
        onSuccess: (Int, Int, Long) -> Unit,
        onFail: () -> Unit
    ) {
        // The token is not used; the position comes only from preferences.
        val result = parsePlaybackPosition(username, bookId)
        if (result != null) {
            onSuccess(result.chapterNo, result.offset, result.timeMillis)
        } else {
            onFail()
        }
    }

    // Stored value format: "cha<chapter>dur<offset>time<millis>"
    fun parsePlaybackPosition(username: String, bookId: Int): PlaybackPosition? {
        // Splitting "cha3dur125time5000" on "cha" gives "" and "3dur125time5000"; splitting that
        // on "dur" gives "3" and "125time5000"; splitting "125time5000" on "time" gives "125" and
        // "5000", which yields chapter 3, offset 125 and time 5000.
        val raw = pref.getString("audio_${username}_$bookId", null) ?: return null
        val parts = raw.split("cha".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val rest = parts[1].split("dur".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val offsetTime = rest[1].split("time".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val chapterStr = rest.getOrNull(0)
        val durStr = offsetTime.getOrNull(0)
        val timeStr = offsetTime.getOrNull(1)
        // Blank pieces, or a number that does not parse below, return null, and
        // loadPlaybackPosition turns that null into onFail.
        if (chapterStr.isNullOrBlank() || durStr.isNullOrBlank() || timeStr.isNullOrBlank()) return null
        return try {
            PlaybackPosition(
                chapterNo = chapterStr.toInt(),
                offset = durStr.toInt(),
                timeMillis = timeStr.toLong()
            )
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * These subclasses capture the full generic list type at runtime for Gson, which a plain class
     * literal would lose to erasure.
     */
    private class ChapterListTypeToken : TypeToken<List<AudioChapterListBookDownloadStartMebResponse>>()
    private class BookmarkWildcardListTypeToken : TypeToken<List<AudioBookItem>>()
    private class BookmarkListTypeToken : TypeToken<MutableList<AudioBookItem>>()

    companion object {
        fun ensureBookDirectory(username: String, bookId: Int) {
            val dir = File(bookDirectory(username, bookId))
            // mkdirs also creates any missing parent directories; an existing directory is left as
            // it is.
            if (!dir.exists()) dir.mkdirs()
        }

        fun bookDirectory(username: String, bookId: Int): String =
            GlobalState.rootDir + username + File.separator + bookId

        fun chapterFilePath(
            username: String,
            bookId: Int,
            chapterId: Int,
            fileType: String,
            fileNumber: Int
        ): String =
            bookDirectory(username, bookId) + File.separator +
                    PageFileNames.buildFileName(bookId, chapterId, fileType, fileNumber)
    }
}
