/*
 * Holds one-shot data and file migrations. Each top-level step checks its PatchStore flag first
 * and sets it when its work ends, so a finished step is skipped on later calls; migrateUserTokens
 * and mergeCollections set it only when no SQLException occurred. resolveUsernameConflicts and
 * mergeCollections rewrite mybooks and collections rows, and migrateUserTokens re-encodes the
 * stored user token through TokenCipher. renameMediaFiles and cleanSizedCaches walk folders on an
 * AsyncTask, and cleanSizedCaches reaches renameThumbnailFiles through renameThumbnailsInDir
 * before pruning with deleteOldFiles.
 */
package unnamed

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteException
import android.os.AsyncTask
import java.io.File
import java.util.Locale

/**
 * Renames old-format thumbnail files in the given directory.
 */
fun renameThumbnailsInDir(thumbDir: File) {
    // Delegates entirely to renameThumbnailFiles and has no flag check of its own, so it repeats
    // on every call.
    renameThumbnailFiles(thumbDir)
}

/**
 * Copies the reading state of mybooks rows whose user name differs from a known
 * user only by case onto that user's rows, then deletes those rows.
 */
fun resolveUsernameConflicts() {
    // The flag is set after runTransaction returns, whatever the lambda did, including its early
    // return when no users were read.
    if (PatchStore.isDeleteDuplicateUsernameInMyBook) return
    GlobalVariables.logWithTag("checkConflictUsername", "*** checkConflictUsername")

    AsyncDbTask.runTransaction(null) {

        val names = ArrayList<String>()
        var cursorUser: Cursor? = null
        try {
            // A failing users query is swallowed and leaves cursorUser null; the next check then
            // logs that no user was found, and the empty names list ends the lambda.
            cursorUser = rawQuery("SELECT * FROM users", arrayOf<String>())
        } catch (e: SQLiteException) {
        }
        if (cursorUser != null && cursorUser.moveToFirst()) {
            do {
                names.add(cursorUser.getString(cursorUser.getColumnIndex("user_name")))
            } while (cursorUser.moveToNext())
        } else GlobalVariables.logWithTag("checkConflictUsername", "username not found")

        cursorUser?.close()

        if (names.isEmpty()) return@runTransaction

        val myBookList = HashMap<String, ResourceKey>()
        val conflictList = mutableListOf<String>()

        // One placeholder per known name, so two users give "(?,?)" and the names are bound as
        // arguments instead of being spliced into the SQL.
        val nameTT = "(${names.joinToString(",") { "?" }})"
        val query = "SELECT * FROM mybooks WHERE user_name NOT IN $nameTT"
        GlobalVariables.logWithTag("checkConflictUsername", "SQL: $query")
        val cursor = rawQuery(query, names.toTypedArray())
        // Each mybooks row whose user_name is not exactly a users name is a candidate, and its
        // name is recorded once in conflictList.
        if (cursor.moveToFirst()) {
            do {

                val username = cursor.getString(cursor.getColumnIndex("user_name"))
                GlobalVariables.logWithTag("checkConflictUsername", "target user name: $username")

                if (!conflictList.contains(username)) {conflictList.add(username)}
                // The ResourceKey fields carry the row: path is user_name, version is book_id,
                // mimeType is last_open_date, width is current_page, height is current_chapter and
                // etag is bookmark.
                val book = ResourceKey()
                book.path = username
                book.version = cursor.getInt(cursor.getColumnIndex("book_id"))
                book.mimeType = cursor.getString(cursor.getColumnIndex("last_open_date"))
                book.width = cursor.getInt(cursor.getColumnIndex("current_page"))
                book.height = cursor.getInt(cursor.getColumnIndex("current_chapter"))
                book.etag = cursor.getString(cursor.getColumnIndex("bookmark"))
                // A later row with the same cacheKey replaces the earlier one in the map.
                myBookList[book.cacheKey] = book
            } while (cursor.moveToNext())
        }
        cursor.close()

        var deleteQuery = ""
        val deleteArgs = ArrayList<Any?>()
        for (userName in conflictList) {
            // Only a conflicting name whose lowercase form is an existing user is merged and
            // deleted, so "ABC" is handled when "abc" is in users; other names keep their rows
            // untouched.
            if (names.contains(userName.lowercase(Locale.getDefault()))) {
                deleteQuery += "?,"
                deleteArgs.add(userName)

                // query2 is only written to the log; the query that runs binds the lowercase name
                // as an argument.
                val query2 = "SELECT * FROM mybooks WHERE user_name =\"${userName.lowercase(Locale.getDefault())}\""
                GlobalVariables.logWithTag("checkConflictUsername", "SQL: $query2")


                val cursor2 = rawQuery(
                        "SELECT * FROM mybooks WHERE user_name = ?",
                        arrayOf(userName.lowercase(Locale.getDefault()))
                )
                if (cursor2.moveToFirst()) {

                    do {
                        var updateQuery = ""
                        val updateArgs = ArrayList<Any?>()
                        val rs = ResourceKey()
                        rs.path = cursor2.getString(cursor2.getColumnIndex("user_name"))
                        rs.version = cursor2.getInt(cursor2.getColumnIndex("book_id"))
                        rs.mimeType = cursor2.getString(cursor2.getColumnIndex("last_open_date"))
                        rs.width = cursor2.getInt(cursor2.getColumnIndex("current_page"))
                        rs.height = cursor2.getInt(cursor2.getColumnIndex("current_chapter"))
                        rs.etag = cursor2.getString(cursor2.getColumnIndex("bookmark"))
                        // A row of the lowercase user changes only when a conflicting row was
                        // stored under the same cacheKey.
                        if (myBookList.containsKey(rs.cacheKey)) {
                            val rs2 = myBookList[rs.cacheKey]
                            // last_open_date values are compared as strings. The conflicting row's
                            // date, page and chapter win when its date is set and not "0" and the
                            // target's is unset, "0" or smaller by compareTo, as with "5" against
                            // "3".
                            if (rs2!!.mimeType == null || "0" == rs2.mimeType) {
                                GlobalVariables.logDebug("checkConflictUsername skip last_open_date")
                            } else if (rs.mimeType == null || "0" == rs.mimeType || (rs2.mimeType?.compareTo(rs.mimeType.orEmpty()) ?: 0) > 0) {
                                rs.mimeType = rs2.mimeType
                                rs.width = rs2.width
                                rs.height = rs2.height
                                // Copied page and chapter values below zero are stored as 0.
                                if (rs.width < 0) rs.width = 0
                                if (rs.height < 0) rs.height = 0
                                updateQuery = "last_open_date = ?" +
                                        ",current_page = ?" +
                                        ",current_chapter = ?"
                                updateArgs.add(rs.mimeType)
                                updateArgs.add(rs.width)
                                updateArgs.add(rs.height)
                            }

                            // The bookmark only fills a gap: the target's must be null or the text
                            // "null" in any case, and the source's must be neither.
                            if (rs2.etag == null || "null".equals(rs2.etag, ignoreCase = true)) {
                                GlobalVariables.logDebug("checkConflictUsername skip bookmark")
                            } else if (rs.etag == null || "null".equals(
                                            rs.etag,
                                            ignoreCase = true
                                    )
                            ) {
                                rs.etag = rs2.etag

                                //bookmark
                                if ("" != updateQuery) updateQuery += ","
                                // Joined by a comma when date fields are already queued, giving
                                // "last_open_date = ?,current_page = ?,current_chapter =
                                // ?,bookmark = ?".
                                updateQuery += "bookmark = ?"
                                updateArgs.add(rs.etag)
                            }

                            if ("" != updateQuery) {
                                val dbHelper = GlobalState.dbHelper
                                val writer = dbHelper.writableDatabase

                                try {
                                    // The key arguments are appended last because the WHERE
                                    // placeholders follow the SET placeholders in the statement.
                                    updateArgs.add(rs.path)
                                    updateArgs.add(rs.version)
                                    GlobalVariables.logWithTag("checkConflictUsername", "SQL: UPDATE mybooks SET " + updateQuery + " WHERE user_name = ? AND book_id = ?; " + updateArgs)
                                    writer.execSQL("UPDATE mybooks SET $updateQuery WHERE user_name = ? AND book_id = ?;", updateArgs.toTypedArray())
                                } catch (e: Exception) {
                                    // A failed update is printed, the loop goes on with the next
                                    // row, and the delete below still runs.
                                    e.printStackTrace()
                                }

                                // dbHelper.writableDatabase is fetched and closed once for each
                                // updated row.
                                writer.close()
                            } else GlobalVariables.logWithTag("checkConflictUsername", "nothing change")
                        }
                    } while (cursor2.moveToNext())
                }
                cursor2.close()
            }
        }
        if ("" != deleteQuery) {

            //if , end at last
            if (deleteQuery.endsWith(",")) deleteQuery = deleteQuery.substring(0, deleteQuery.length - 1)

            val dbHelper2 = GlobalState.dbHelper
            val writer2 = dbHelper2.writableDatabase


            try {
                GlobalVariables.logWithTag("checkConflictUsername", "SQL: DELETE FROM mybooks WHERE user_name IN ($deleteQuery); $deleteArgs")
                // Every mybooks row of the merged mixed-case names is deleted, including rows that
                // had no counterpart to merge into.
                writer2.execSQL("DELETE FROM mybooks WHERE user_name IN ($deleteQuery);", deleteArgs.toTypedArray())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            writer2.close()
        }
    }
    PatchStore.setDeleteDuplicateUsernameInMyBook()
}

/** Decodes the stored user token, encodes it again and marks the migration as done. */
fun migrateUserTokens() {
    // The flag is set only when the body finishes without a SQLException.
    if (PatchStore.isMigrateUserTokenAesFinish) return
    // The finally block pairs this acquire with release, so the database is released on every
    // exit, including the SQLException catch.
    val db = DatabaseManager.getInstance().acquire()
    try {
        val cursorUser = db!!.rawQuery("SELECT * FROM users", null)
        var userName: String? = null
        var token: String? = null

        // get username and user token
        if (cursorUser.moveToFirst()) {
            // Walks the rows by count and moveToNext and stops at the first row whose enc_token is
            // non-empty; that row's user_name keys the update.
            for (i in 0 until cursorUser.count) {
                token = cursorUser.getString(cursorUser.getColumnIndex("enc_token"))
                if (token != null && token.isNotEmpty()) {
                    userName = cursorUser.getString(cursorUser.getColumnIndex("user_name"))
                    // When no profile is loaded, a new User is saved and given this user name.
                    if (GlobalVariables.getCurrentUserProfile() == null) {
                        GlobalVariables.saveUserInfo(User())
                        GlobalVariables.getCurrentUserProfile().userName = userName
                    }
                    break
                }
                cursorUser.moveToNext()
            }
        }

        if (token != null) {
            // If either TokenCipher call throws, token keeps the stored value and the update
            // writes it back unchanged.
            try {
                // decode the stored token
                val oldEncToken = TokenCipher.decodeUserToken(token)

                // encode it again
                token = TokenCipher.encode(oldEncToken)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            db.execSQL("UPDATE users SET enc_token = ? WHERE user_name = ?;", arrayOf<Any?>(token, userName))
        }

        cursorUser.close()
        PatchStore.isMigrateUserTokenAesFinish = true
    } catch (e: SQLException) {
        e.printStackTrace()
    } finally {
        DatabaseManager.getInstance().release()
    }
}

/** Processes the media files found in the media folders of the app data directory. */
fun renameMediaFiles() {
    if (PatchStore.isRenameMediaFile) return
    val dirThumb = File(AppConfig.storeThumbnailDir)
    val dirIcon = File(AppConfig.publisherThumbnailDir)
    val dirAds = File(AppConfig.bannerAdDir)

    val dirMedia = File(AppConfig.appDataDir)

    // Media entries are listed on the calling thread before the task starts; the background work
    // only reads listMedia and the three excluded folders.
    val listMedia = ArrayList(GlobalVariables.listFilesFiltered(dirMedia, "media", "equal", true, true).values)


    object : AsyncTask<Any?, Any?, Any?>() {
        override fun doInBackground(vararg params: Any?): Any? {
            if (listMedia.isNotEmpty()) {
                for (file in listMedia) {
                    GlobalVariables.logDebug("checkRenameMediaFile: " + file.absolutePath)

                    // Only folders are entered, and the store thumbnail, publisher thumbnail and
                    // banner ad folders are skipped by comparing absolute paths.
                    if (file.isDirectory
                            && file.absolutePath != dirThumb.absolutePath
                            && file.absolutePath != dirIcon.absolutePath
                            && file.absolutePath != dirAds.absolutePath) {
                        val listMedia2 = ArrayList(GlobalVariables.listAllFiles(file).values)

                        for (file2 in listMedia2) {
                            GlobalVariables.logInfo("checkRenameMediaFile media file: " + file2.absolutePath)

                            // Every file listed under each remaining folder goes to
                            // StructMeb.processMediaFile in turn.
                            StructMeb.processMediaFile(file2)
                        }
                    }
                }

            } else {
                GlobalVariables.logDebug("checkRenameMediaFile file not found")
            }

            return null
        }

        override fun onPostExecute(result: Any?) {
            // onPostExecute runs on the main thread after doInBackground returns, so the flag is
            // set even when no media folder was found.
            PatchStore.setRenameMediaFile()
        }
    }.execute()
}

/** Renames old store-thumbnail files in the small and large folders and passes them to deleteOldFiles. */
fun cleanSizedCaches() {
    if (PatchStore.isRenameStoreThumbnailFile) return
    object : AsyncTask<Any?, Void?, Any?>() {
        /**
         * Both folders are handled on the AsyncTask's background thread, and a missing folder is
         * simply skipped.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            val dirS = File(AppConfig.storeThumbnailDir + "small/")
            if (dirS.isDirectory) {
                // Old names are renamed before deleteOldFiles is called on the same folder; the
                // small folder gets 3000 and the large one gets 1000.
                renameThumbnailsInDir(dirS)
                GlobalVariables.deleteOldFiles(dirS, 3000)
            }

            val dirL = File(AppConfig.storeThumbnailDir + "large/")
            if (dirL.isDirectory) {
                renameThumbnailsInDir(dirL)
                GlobalVariables.deleteOldFiles(dirL, 1000)
            }
            return null
        }

        override fun onPostExecute(result: Any?) {
            // The flag is set after the background work even if neither folder existed.
            PatchStore.setRenameStoreThumbnailFile()
        }

    }.execute()
}

/** Rebuilds the books of each row in the `collections` table from the `mybooks` rows. */
fun mergeCollections() {

    if (PatchStore.isUpdateCollection) return
    var flag = false
    // cList maps collection_id to the collection being rebuilt. Grouping is by id alone, so the
    // first row seen for an id fixes its user_name.
    val cList = HashMap<Int, BookCollection>()
    var cid: Int
    var coll: BookCollection?
    val hlp = GlobalState.dbHelper
    val db0 = hlp.getReadableDatabase()
    try {
        val cursor = db0.rawQuery("SELECT * FROM mybooks", arrayOf<String>())
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    cid = cursor.getInt(cursor.getColumnIndex("collection_id"))
                    coll = cList[cid]
                    if (coll == null) {
                        coll = BookCollection(cursor.getString(cursor.getColumnIndex("user_name")), cursor.getInt(cursor.getColumnIndex("collection_id")), "")
                        cList[coll.collectionId] = coll
                    }
                    // Each mybooks row adds one Book2 built from its book_id.
                    coll.addBook(Book2(cursor.getInt(cursor.getColumnIndex("book_id"))))
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

    } catch (e: Exception) {
        // A read error is printed, and the update phase still runs with whatever was grouped so
        // far.
        e.printStackTrace()
    }
    db0.close()

    val hlp2 = GlobalState.dbHelper
    val db = hlp2.getWritableDatabase()

    try {
        db.beginTransaction()

        for (c in cList.values) {
            // Collections with id 0 or below are grouped but never written back.
            if (c.collectionId > 0) {
                GlobalVariables.logDebug("UPDATE collections SET books = ? WHERE user_name = ? AND collection_id = ?; '" + c.books + "' '" + c.userName + "' '" + c.collectionId + "'")
                db.execSQL("UPDATE collections SET books = ? WHERE user_name = ? AND collection_id = ?;", arrayOf<Any?>(c.books, c.userName, c.collectionId))
            }
        }

        // All updates commit together. flag turns true only after endTransaction, so a
        // SQLException here leaves the PatchStore flag unset and the step runs again on the next
        // call.
        db.setTransactionSuccessful()
        db.endTransaction()
        flag = true
    } catch (e: SQLException) {
        e.printStackTrace()
    }
    db.close()

    if (flag) PatchStore.setUpdateCollection()
}



/**
 * Queues a rename of each old-style thumbnail that inserts "_1" before the extension, so
 * "12.jpgmeb" becomes "12_1.jpgmeb".
 */
fun renameThumbnailFiles(thumbDir: File) {

    val fileList: List<File> = ArrayList<File>(GlobalVariables.listAllFiles(thumbDir).values)


    if (fileList.isNotEmpty()) {

        // The loop ends at the first name containing "_", so files after it in listing order are
        // left unrenamed.
        for (f in fileList) {
            // a name with "_" is already in the new format, so stop here
            if (f.name.contains("_")) break
            // replace changes every occurrence of ".jpgmeb" in the name, and names with another
            // ending are left alone.
            if (f.name.endsWith(".jpgmeb")) {

                try {
                    GlobalVariables.queueRename(f, f.name.replace(".jpgmeb", "_1.jpgmeb"))
                } catch (e: Exception) {
                    // A failing rename is printed, and the loop continues with the next file.
                    e.printStackTrace()
                }
            }
        }
    }

}
