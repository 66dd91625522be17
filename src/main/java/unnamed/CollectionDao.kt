/*
 * Reads and writes per-user book collections in the SQLite table "collections", plus a per-user
 * collection_version in "users". Each public call passes a default value and a block to
 * AsyncDbTask.runTransaction; inside the block the database is the receiver, so insert, query,
 * update, delete and rawQuery are called on it directly. Rows become BookCollection objects
 * through fromCursor, reached via the static bridges collectionFromCursor and queryByUser, which
 * take CollectionDao itself as an explicit argument. Writers map each BookCollection property to
 * one column and use collection_id only as the row key.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

object CollectionDao {

    @JvmStatic
    fun collectionFromCursor(dao: CollectionDao, cursor: Cursor): BookCollection {
        return dao.fromCursor(cursor)

    }

    @JvmStatic
    fun queryByUser(dao: CollectionDao, sqLiteDatabase: SQLiteDatabase, username: String, status: Int?): Cursor {
        return dao.queryUserCollections(sqLiteDatabase, username, status)

    }

    /**
     * Picks the filter by status: null returns every row of the user, otherwise rows with that
     * status are left out. For example, status 2 gives "user_name = ? AND status != ?" with args
     * [user, "2"]. Rows come ordered by position ascending.
     */
    fun queryUserCollections(db: SQLiteDatabase, user: String, status: Int?): Cursor {
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        if (status == null) {
            selectionArgs = arrayOf(user)
            selection = "user_name = ?"
        } else {
            selectionArgs = arrayOf(user, status.toString())
            selection = "user_name = ? AND status != ?"
        }

        return db.query("collections", null, selection, selectionArgs, null, null, "position")
    }

   /**
    * Maps the cursor's current row into a new BookCollection, so the cursor must sit on a row and
    * carry every column read below.
    */
   fun fromCursor(cursor: Cursor): BookCollection {
        val collection = BookCollection()

        val `_id` = cursor.getInt(cursor.getColumnIndex("collection_id"))
        var `server_id` : Int? = null
        val colServerId = cursor.getString(cursor.getColumnIndex("server_collection_id"))
        val `collection_name` = cursor.getString(cursor.getColumnIndex("collection_name"))
        val `position` = cursor.getInt(cursor.getColumnIndex("position"))
        val `status` = cursor.getInt(cursor.getColumnIndex("status"))
        val `books` = cursor.getString(cursor.getColumnIndex("books"))
        val `dateString` = cursor.getString(cursor.getColumnIndex("edit_date"))
        val `editDate` = Clock.parseDate(dateString)
        val `user_name` = cursor.getString(cursor.getColumnIndex("user_name"))
        // server_collection_id is read as text: null or non-numeric text becomes 0, so "17" gives
        // 17 and "abc" gives 0.
        if (colServerId != null) {
            try {
                server_id = colServerId.toInt() as Int?
            } catch (e: NumberFormatException) {
                server_id = 0
            }

        } else {
            server_id = 0
        }

        collection.localId = (_id)
        collection.index = (position)
        collection.serverId = (server_id as Int)
        collection.books = (books)
        collection.name = (collection_name)
        collection.setEditDate(editDate)
        collection.status = (status)
        collection.username = (user_name)

        return collection

    }

   /**
    * Inserts one row per collection and returns the new row ids in argument order; collection_id
    * is never put into the values. A row that fails to insert adds -1, since SQLiteDatabase.insert
    * returns -1 on error.
    */
   @JvmStatic
   fun insertCollections(vararg collections: BookCollection): List<Long> {
        return AsyncDbTask.runTransaction<List<Long>>(emptyList()) {
            var ids = arrayListOf<Long>()
            for (homeCollection in collections) {
                val values = ContentValues()
                values.put("user_name", homeCollection.username)
                values.put("collection_name", homeCollection.name)
                values.put("status", homeCollection.status)
                values.put("position", homeCollection.index)
                values.put("edit_date", Clock.format(homeCollection.editDate))
                values.put("books", homeCollection.books)
                values.put("server_collection_id", homeCollection.serverId)
                val id = insert("collections", null, values)
                ids?.add(id)
            }
            ids
        }
    }

   /**
    * Scans every row with this name and user and keeps the last, so duplicates resolve to the
    * final row in cursor order. On an empty cursor moveToFirst fails and isAfterLast is true, so
    * the loop is skipped and null is returned.
    */
   @JvmStatic
   fun findByName(collectionName: String, username: String): BookCollection? {
        return AsyncDbTask.runTransaction(null) {
            val cursor = query("collections", null,  "collection_name = ? AND user_name = ?",
                arrayOf(collectionName, username), null, null, null)

            cursor.use {
                var collection: BookCollection? = null
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    collection = collectionFromCursor(CollectionDao,cursor)
                    cursor.moveToNext()
                }
                collection
            }
        }

    }


   /**
    * Same scan as findByName, keyed on collection_id, returning the last match or null when none
    * matches.
    */
   @JvmStatic
   fun findByLocalId(localId: Int): BookCollection? {
        return AsyncDbTask.runTransaction(null) {
            val cursor = query("collections", null, "collection_id = ?",
                arrayOf(localId.toString()), null, null, null)

            cursor.use {
                var collection: BookCollection? = null
                cursor.moveToFirst()
                while(!cursor.isAfterLast){
                    collection = collectionFromCursor(CollectionDao,it)
                    cursor.moveToNext()
                }
                collection
            }
        }
    }



    /**
     * Rewrites every stored column of each collection's row, matched by localId, so all properties
     * must hold current values; a localId without a row updates nothing.
     */
    @JvmStatic
    fun updateCollections(vararg collections: BookCollection): Unit? {
        return AsyncDbTask.runTransaction(null) {
            for (collection in collections) {
                val values = ContentValues()
                values.put("server_collection_id", collection.serverId)
                values.put("collection_name", collection.name)
                values.put("position", collection.index)
                values.put("status", collection.status)
                values.put("books", collection.books)
                values.put("edit_date", Clock.format(collection.editDate))
                values.put("user_name", collection.username)
                update("collections", values, "collection_id = ?",
                    arrayOf(collection.localId.toString()))
            }
        }
    }

    /**
     * Puts only non-null fields into the values, so null means keep the stored value, and no
     * column can be cleared to null here. Each item needs at least one non-null field, since
     * SQLiteDatabase.update rejects empty values.
     */
    @JvmStatic
    fun updatePartialCollections(vararg collections: UpdateCollectionTableData): Unit? {
        return AsyncDbTask.runTransaction(null) {
            for (item in collections) {
                val values = ContentValues()
                if (item.serverId != null) {
                    values.put("server_collection_id", item.serverId)
                }
                if (item.name != null) {
                    values.put("collection_name", item.name)
                }
                if (item.index != null) {
                    values.put("position", item.index)
                }
                if (item.status != null) {
                    values.put("status", item.status)
                }
                if (item.books != null) {
                    values.put("books", item.books)
                }
                if (item.editDate != null) {
                    values.put("edit_date", item.editDate)
                }
                if (item.username != null) {
                    values.put("user_name", item.username)
                }
                update("collections", values, "collection_id = ?", arrayOf(item.localId.toString()))
            }
        }

    }


    /**
     * Reads at most one users row and returns its collection_version. When that column is null, it
     * returns defaultValue, which is also the default handed to runTransaction.
     */
    @JvmStatic
    fun getCollectionVersion(defaultValue: String, username: String): String? {
        return AsyncDbTask.runTransaction<String>(defaultValue) {
            val cursor = query("users", arrayOf("collection_version"), "user_name = ?",
                arrayOf(username), null, null, null, "1")
            cursor.use {
                var version = defaultValue
                cursor.moveToFirst()
                cursor.let {
                    val newVersion = cursor.getString(it.getColumnIndex("collection_version"))
                    if (newVersion != null) {
                        version = newVersion
                    }
                }
                version
            }
        }

    }

   /**
    * Returns the number of users rows changed, which is 0 when the name has no row; no row is
    * created.
    */
   @JvmStatic
   fun updateVersion(version: String, username: String): Int? {
        return AsyncDbTask.runTransaction(null) {
            val values = ContentValues()
            values.put("collection_version", version)
            update("users", values, "user_name = ?", arrayOf(username))
        }

    }

    /**
     * Takes the first row of the user's positions sorted descending; for example, positions 0, 3
     * and 1 give 3.
     */
    @JvmStatic
    fun getMaxPosition(username: String, defaultPosition: Int): Int {
        return AsyncDbTask.runTransaction(defaultPosition) {
            val cursor = rawQuery("SELECT position" +
                    "\nFROM collections" +
                    "\nWHERE user_name = ?" +
                    "\nORDER BY position DESC" +
                    "\nLIMIT 1",
                arrayOf(username), null)
            cursor.use {
                cursor.moveToFirst()
                cursor.getInt(it.getColumnIndex("position"))
            }
        }
    }

    /**
     * Deletes each id with its own statement inside one runTransaction block; an id with no row
     * deletes nothing.
     */
    @JvmStatic
    fun deleteCollections(vararg localIds: Int): Unit? {
        return AsyncDbTask.runTransaction(null) {
            for (localId in localIds) {
                delete("collections", "collection_id = ?", arrayOf("$localId"))
            }
        }
    }

    /**
     * Collects every row from queryUserCollections, so a null status lists all of the user's
     * collections and a given status is excluded; order is by position.
     */
    @JvmStatic
    fun listByUser(username: String, status: Int? = null): List<BookCollection> {
        return AsyncDbTask.runTransaction<List<BookCollection>>(emptyList<BookCollection>()) {
            val collections = mutableListOf<BookCollection>()
            // this is the database receiver that runTransaction supplies to the block.
            val cursor = queryByUser(CollectionDao, this, username, status)
            cursor.use {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    collections.add(collectionFromCursor(CollectionDao, it))
                    cursor.moveToNext()
                }
                collections
            }
        }
    }

}
