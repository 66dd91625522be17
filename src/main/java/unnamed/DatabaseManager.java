/*
 * Shares one writable SQLiteDatabase by reference counting: the first acquire opens it through the
 * helper, and the release that brings the count to zero closes it. getInstance builds the
 * singleton lazily from GlobalState.dbHelper.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Thread-safe database connection manager.
 */
public class DatabaseManager {

    public static DatabaseManager instance;

    public UserDatabaseHelper helper;

    public SQLiteDatabase database;

    public int openCount;

    public DatabaseManager(UserDatabaseHelper helper) {
        this.helper = helper;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            UserDatabaseHelper helper = GlobalState.dbHelper;
            if (helper == null) {
                // Without a helper there is nothing to open, so this fails at once instead of
                // creating a manager.
                throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                        + " is not initialized, call initializeInstance(..) method first.");
            }
            DatabaseManager.initialize(helper);
        }

        return instance;
    }

    public static synchronized void initialize(UserDatabaseHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
    }

    public synchronized SQLiteDatabase acquire() {
        openCount++;
        if (openCount == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void release() {
        // Example: two acquires give a count of 2; the first release leaves 1 with the connection
        // open, and the second reaches 0 and closes it.
        openCount--;
        if (openCount == 0) {
            if (database != null) {
                database.close();
            }
        }
    }

    public void shutdown() {
        helper.deleteDatabase();
    }
}
