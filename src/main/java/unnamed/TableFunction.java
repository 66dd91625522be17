/*
 * Database function bound to one table name: apply casts its argument to SQLiteDatabase and passes
 * both to DatabaseHelper.runForTable, returning that result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class TableFunction implements DatabaseHelper.DbFunction {
    public final String tableName;

    public TableFunction(String tableName) {
        this.tableName = tableName;
    }

    public static DatabaseHelper.DbFunction forTable(String tableName) {
        return new TableFunction(tableName);
    }

    @Override
    public Object apply(Object db) {
        return DatabaseHelper.runForTable(tableName, (SQLiteDatabase) db);
    }}
