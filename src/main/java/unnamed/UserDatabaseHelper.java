/*
 * Keeps the app's on-device user SQLite file at databasePath + databaseFileName present and at
 * schema version 76. createOrUpgradeDatabase reads the stored version through databaseExists, then
 * walks a chain of numbered steps that each alter tables and move the version forward. When no
 * file is found, it copies a bundled asset into place instead. Upgrade steps add columns through
 * addColumn, which first probes with columnExists, so a repeated step skips columns that are
 * already present. The version-17 step calls updateSecurityColumns, which fills new users and
 * mybooks columns with encrypted values keyed by makeKey and with hashes from computeHash, using
 * the shared handle from DatabaseManager that other callers reach through getDatabase and
 * closeDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.twmacinta.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Extends SQLiteOpenHelper, but most of the work happens outside its callbacks. The file is
 * handled by an absolute path through SQLiteDatabase.openDatabase, while onCreate only logs and
 * onUpgrade only re-copies the asset.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper { 
	
	/**
	 * Tag for the GlobalState logging calls in this class, except the two loops in
	 * updateSecurityColumns, which log under "db.".
	 */
	public static String logTag = "DatabaseHelper"; 		
    /**
     * Read once from AppConfig when the class loads. It is joined to databaseFileName by plain
     * string concatenation everywhere, so it must end with a path separator for the file to land
     * inside that directory.
     */
    public static String databasePath = AppConfig.getDatabaseDir();
    /**
     * One name serves three uses: the asset that copyDatabase reads, the file name appended to
     * databasePath, and the name handed to SQLiteOpenHelper in the constructor.
     */
    public static String databaseFileName = "UserDatabaseAndroid.sql";
    /**
     * Needed by copyDatabase to reach the asset manager; it is also passed to the SQLiteOpenHelper
     * superclass.
     */
    public final Context context;
    /**
     * Private handle opened by openUserDatabase and closed by close(); it stays null until
     * openUserDatabase runs. It is separate from the DatabaseManager handle that getDatabase hands
     * out.
     */
    public SQLiteDatabase database;
    /**
     * Holds the version last read by databaseExists, and createOrUpgradeDatabase advances it step
     * by step during an upgrade. The upgrade chain compares against this field, not against a
     * fresh read from the file, so databaseExists must run first.
     */
    public int dbVersion = 0;
    
    public UserDatabaseHelper(Context context) { 

    	// The helper version 76 must move together with the 76 used as the upgrade target in
    	// createOrUpgradeDatabase. If the helper version is raised alone, the next
    	// getReadableDatabase call would trigger onUpgrade, which overwrites the file with the
    	// asset.
    	super(context, databaseFileName, null, 76);
        this.context = context;        
    }    

	/**
	 * Concatenates the inputs in a fixed order, then returns the MD5 digest as hex. For example,
	 * userName "u1", bookID 42, an empty hashSuffix and isSample 0 give the key "u1" + storeCode +
	 * "42" + "0" + saltKey. Any change to this order, or to the int-to-text rendering, changes
	 * every stored valid_through_validation value.
	 */
	public static String computeHash(String userName, int bookID, String hashSuffix, int isSample) {
		String hashKey = userName + AppConfig.storeCode + bookID + hashSuffix + isSample + AppConfig.saltKey;
		MD5 md5 = new MD5();
		try {
			// If the encoding exception is thrown, it is only printed, and asHex still returns a
			// hex string for whatever state the digest is in.
			md5.Update(hashKey, null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return md5.asHex();
	}

	/** The shared user database, opened for the caller; pair with closeDatabase(). */
	public static SQLiteDatabase getDatabase() {
		return DatabaseManager.getInstance().acquire();
	}

	/**
	 * Releases one acquisition on DatabaseManager. updateSecurityColumns uses the same acquire and
	 * release pair directly.
	 */
	public static void closeDatabase() {
		DatabaseManager.getInstance().release();
	}

	/**
	 * Builds the per-user, per-column encryption key used in updateSecurityColumns. For example,
	 * user "u1" with suffix "time_stamp" gives "u1" + storeCode + "time_stamp" + saltKey, so every
	 * user and every column gets a distinct key.
	 */
	public static String makeKey(String userName, String keySuffix) {
		return userName + AppConfig.storeCode + keySuffix + AppConfig.saltKey;
	}
	
	/**
	 * Adds the column only when columnExists reports it missing. This is what lets the upgrade
	 * chain re-run a step, as the version-47 step does, without ALTER TABLE failing on a duplicate
	 * column. If ALTER TABLE itself fails, the exception from execSQL reaches the caller.
	 */
	public void addColumn(String isWhere, String column,
			String dataType, String placeHold, SQLiteDatabase db) {
		boolean columnIsExist = columnExists(column, isWhere, db);

		GlobalState.logDebugTagged(logTag, "before addDatabaseColumn column exist: " + columnIsExist);
		if (!columnIsExist) {
			// Table, column, type and placeHold are pasted into the SQL unquoted. placeHold is
			// therefore a raw SQL literal: "NULL" gives a SQL NULL default, "0" an integer, and
			// "\"0\"" a double-quoted 0.
			String alterQuery = "ALTER TABLE " + isWhere + " ADD " + column
					+ " " + dataType + " DEFAULT " + placeHold;
			db.execSQL(alterQuery);
			
			// Probes a second time only so the log shows whether the ALTER took effect.
			GlobalState.logDebugTagged(logTag, "addDatabaseColumn success: " + columnExists(column, isWhere, db));
		}
	}
        
	/**
	 * Closes the private handle from openUserDatabase before the helper closes its own. Without
	 * the first step, a handle opened by openUserDatabase would stay open after close().
	 */
	@Override
    public synchronized void close() {
    	    if(database != null)
    		    database.close();
    	    super.close();
	}
	
 
 	/**    
 	 * @return true if it exists, false if it doesn't
 	 */
 	public final boolean databaseExists() {
 		// Opens the file read-write without the create flag, so a missing file raises
 		// SQLiteException instead of creating an empty database.
 		GlobalState.logDebugTagged(logTag, "checkDatabase exist???");
 		SQLiteDatabase checkDB = null;
 		try {
 			String facebookPath = databasePath + databaseFileName;
 			checkDB = SQLiteDatabase.openDatabase(facebookPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
 		} catch (SQLiteException e) {
 			GlobalState.logDebugTagged(logTag, "database doesn't exist yet.");
 		}
 		
 		if (checkDB != null) {
 			// This side effect is what createOrUpgradeDatabase relies on: after a true result,
 			// dbVersion holds the file's stored user_version.
 			dbVersion = checkDB.getVersion();
 			GlobalState.logDebugTagged(logTag, "now database v." + dbVersion);
 			checkDB.close();
 		}
 		// True only when the open succeeded. A file that exists but cannot be opened as SQLite
 		// also gives false, because its exception is caught the same way.
 		return checkDB != null ? true : false;
 	}    
 	
	/**
	 * Decides by running a query rather than reading the schema. A missing table or column makes
	 * rawQuery throw, which leaves the cursor null and returns false. On an empty but existing
	 * table, the query still returns a cursor that carries the column name, so the result is true.
	 */
	public boolean columnExists(String column, String table,
			SQLiteDatabase db) {
		boolean isExist = false;
		// LIMIT 0,1 caps the read at one row, so the probe costs the same on large tables.
		String queryString = "SELECT " + column + " FROM " + table + " LIMIT 0,1";
		GlobalState.logDebugTagged(logTag, queryString);
		Cursor cursor = null;
		try {
			// Any exception here is treated as "column absent". This includes failures that are
			// not about the column, such as a closed db.
			cursor = db.rawQuery(queryString, null);

		} catch (Exception e) {
			
			GlobalState.logDebugTagged(logTag, "can't get column" + column + " cause: " + e.getClass());
			//Not a member of table;
		}

		if (cursor != null) {
			GlobalState.logDebugTagged(logTag, "culumn index" + cursor.getColumnIndex(column));
			// getColumnIndex returns -1 when the result set has no such column name.
			if (cursor.getColumnIndex(column) != -1) {
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}
 	   
 
    /**    
     * Copies your database from your local assets-folder to the just created empty database in the    
     * system folder, from where it can be accessed and handled.    
     *     
     * */    
    public final void copyDatabase() throws IOException{    	  
    	
    	// Overwrites databasePath + databaseFileName with the bundled asset of the same name. The
    	// asset must exist, or open throws an IOException that reaches the caller.
    	GlobalState.logDebugTagged(logTag, "copyDatabase");   		
			InputStream	myInput = context.getAssets().open(databaseFileName);    		
						
			GlobalState.logInfoTagged(logTag, "open database from asset");    
			String outFileName = databasePath + databaseFileName;    
			GlobalState.logInfoTagged(logTag, "outFileName :" + outFileName);			
			// FileOutputStream creates or truncates the target file. The directory from
			// databasePath must already exist, or this constructor throws FileNotFoundException.
			OutputStream myOutput = new FileOutputStream(outFileName);    
			GlobalState.logInfoTagged(logTag, "create database into data directory");
			int length;
			byte[] buffer = new byte[1024];        
			// Copies in 1 KB chunks until read returns 0 or -1. A 2500-byte asset, for example,
			// takes writes of 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0){    
				myOutput.write(buffer, 0, length);    
			}    
				    
			myOutput.flush();    
			myOutput.close();    
			myInput.close();		
    }    
 
    /**
     * Runs in three phases. First it reads the stored version, then it upgrades an existing file
     * below 76 in place, and finally it copies the asset when no file is found. The copy comes
     * after the upgrade block, so a freshly copied file is not upgraded during the same call. Any
     * such upgrade happens on the next call, once databaseExists reports the copied file's
     * version.
     */
    public void createOrUpgradeDatabase() throws IOException {
    	GlobalState.logDebugTagged(logTag, "onCreate database at 1st line");
    	// Besides the boolean, this sets dbVersion, which every upgrade step below tests.
    	boolean dbExist = databaseExists();
    	GlobalState.logDebugTagged(logTag, "createDatabase");    	
    	if (dbExist) {
    		GlobalState.logDebugTagged(logTag, "db exists: " + databasePath + databaseFileName + ", db version: " + dbVersion);
    		// Files at 76 or above are left untouched. Only older files are opened and walked
    		// through the steps.
    		if (76 > dbVersion) {
    			GlobalState.logTraceTagged(logTag, "Database version higher than old.");
    			// Uses its own read-write handle to the file, independent of this helper's
    			// connection and of DatabaseManager.
    			SQLiteDatabase db = SQLiteDatabase
    			.openDatabase(
    					databasePath + databaseFileName, null,
    					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    			// The steps are plain sequential ifs, not else-ifs. Each step sets dbVersion to
    			// the value the next block tests, so one call carries a file through every later
    			// step. For example, a file at 74 adds change_page_by_volume and becomes 75, then
    			// adds migrate_storage_finished and becomes 76. No transaction wraps the steps, so
    			// each setVersion records progress: if a step throws, the file keeps the last
    			// completed version, and the next call resumes from there.
    			try {
    				
	    			// Brings version 1 to 2 by dropping android_metadata, with no other schema
	    			// change.
	    			if (dbVersion == 1) {
	    				GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 2");
						String tableSQL = "DROP TABLE IF EXISTS android_metadata";
						db.execSQL(tableSQL);
	    				dbVersion = 2;
						db.setVersion(2);
	
	    			}
	    			// Version 3 jumps straight to 8 and applies no changes, so it lands on the
	    			// next block.
	    			if (dbVersion == 3) {
	    				dbVersion = 8;
						db.setVersion(8);
	    			}
					// Drops and recreates collections, which discards any existing collection
					// rows. It then links mybooks rows through a new collection_id column that
					// defaults to 0.
					if (dbVersion == 8) {
	    				GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 9");
						String tableSQL = "DROP TABLE IF EXISTS collections";
						db.execSQL(tableSQL);
						
						tableSQL = "CREATE TABLE collections (collection_id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
								+ "user_name text NOT NULL,collection_name text NOT NULL DEFAULT \"my new collection\","
								+ "CONSTRAINT fk_user_name FOREIGN KEY (user_name) REFERENCES users (user_name) ON DELETE CASCADE ON UPDATE CASCADE)";
						
						db.execSQL(tableSQL);
						String where = "mybooks";
						String col = "collection_id";
						String dataType = "integer";
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);
	    				dbVersion = 9;
						db.setVersion(9);
	    			}
	    			if (dbVersion == 9) {
	    				GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 10");
						String where = "users";
						String col = "sharp_mode";
						String dataType = "integer";
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);

	    				dbVersion = 10;
						db.setVersion(10);

	    			}

					if (dbVersion == 10) {
	    				GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 11");
						String where = "users";
						String col = "bundleType";
						String dataType = "integer";

						// The string "NULL" becomes DEFAULT NULL, so existing rows get SQL NULL
						// rather than the text "NULL".
						String placeHold = "NULL";
						addColumn(where, col, dataType, placeHold, db);

	    				dbVersion = 11;
						db.setVersion(11);

	    			}
	    			
	    			// The inner braces give each addColumn call its own scope, so both can reuse
	    			// the same local names.
	    			if (dbVersion == 11) {
						GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 12");
						{
							String where = "mybooks";
							String col = "related_book";
							String dataType = "text";

							String placeHold = "NULL";
							addColumn(where, col, dataType, placeHold, db);
						}
						{
							String where = "mybooks";
							String col = "related_score";
							String dataType = "text";

							String placeHold = "NULL";
							addColumn(where, col, dataType, placeHold, db);
						}

						dbVersion = 12;
						db.setVersion(12);

					}
										
					/**
					 * add orientation to users in version 13 
					 */
					if (dbVersion == 12) {
						GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 13");
						String where = "users";
						String col = "orientation";
						String dataType = "integer";
						
						// The default is fixed into the column definition at upgrade time.
						// Existing rows get 2 or 0 depending on AppConfig.useAltDefaults at that
						// moment, and a later change to the flag does not alter them.
						String placeHold = AppConfig.useAltDefaults ? "2" : "0";
						addColumn(where, col, dataType, placeHold, db);

						dbVersion = 13;
						db.setVersion(13);

					}
					
					/**
					 * add filter flag, subscription columns and wish list
					 */
					if(dbVersion == 13){
						GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 14");
						String where = "users";
						String col = "showFilter";
						String dataType = "integer";
						
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);											
						
						// Two more mybooks columns are added in the same step as the users column,
						// all tied to version 14.
						addColumn("mybooks", "subs_id", "integer", "NULL", db);
						addColumn("mybooks", "subs_name", "text", "NULL", db);
					
						// UPDATE TABLE WISH LIST
						String dropTable = "DROP TABLE IF EXISTS wishlist";
						// Dropping first lets this step re-run without a "table exists" error, at
						// the cost of any wish-list rows already stored.
						db.execSQL(dropTable);

						// The composite key (user_name, book_id) allows at most one wish-list row
						// per user and book.
						String createTableSql = "CREATE TABLE wishlist (" +
								"user_name Varchar(100,0) NOT NULL," + // primary key / not null
								"book_id integer NOT NULL," +
								"naiin_id Varchar," +				
								"book_name Varchar(255,0)," +
								"author Varchar(255,0)," +
								"publisher_id integer," +
								"publisher_name Varchar(255,0)," +
								"category_id Smallint," +
								"category_name Varchar," +
								"has_struct Boolean," +
								"file_type Varchar," +
								"add_date Varchar," +
								"PRIMARY KEY(user_name,book_id)" +
								")";						
											
						db.execSQL(createTableSql);						
						
						// ALTER BOOK TABLE
						String where3 = "mybooks";
						String col3 = "book_id_offset";
						String dataType3 = "integer";
						String placeHold3 = "0";
						addColumn(where3, col3, dataType3, placeHold3, db);
						
						dbVersion = 14;
						db.setVersion(14);
					}
					
					if(dbVersion == 14){
						GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 15");
						String where = "users";
						String col = "show_as_list";
						String dataType = "integer";
						
						String placeHold = "-1";
						addColumn(where, col, dataType, placeHold, db);
						
						dbVersion = 15;
						db.setVersion(15);
					}
					
					if(dbVersion == 15){
						GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 16");
						String where = "users";
						String col = "device_token";
						String dataType = "text";
						String placeHold = "NULL";
						addColumn(where, col, dataType, placeHold, db);
						
						String where2 = "mybooks";
						String col2 = "invert_read_direction";
						String dataType2 = "integer";
						String placeHold2 = "0";
						addColumn(where2, col2, dataType2, placeHold2, db);						
						
						dbVersion = 16;
						db.setVersion(16);
					}
					
					if(dbVersion == 16){
						GlobalState.logInfoTagged(logTag, "Upgreade database to ver. 17");
						String where = "users";
						String col = "mobile_network_ignored";
						String dataType = "integer";
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);	
						
						dbVersion = 17;
						db.setVersion(17);
					}
					
					if(dbVersion == 17){
						GlobalState.logInfoTagged(logTag, "Upgrade database to ver. 18");
						addColumn("mybooks", "valid_through_date", "text", "NULL", db);
						addColumn("mybooks", "valid_through_validation", "text", "NULL", db);
						addColumn("users", "time_stamp", "blob", "NULL", db);
						addColumn("users", "time_diff", "blob", "NULL", db);					
						
						// Called only after the four columns above exist, because it writes
						// time_stamp, time_diff, valid_through_date and valid_through_validation.
						// It works through the DatabaseManager handle, not through db.
						updateSecurityColumns();
						
						dbVersion = 18;
						db.setVersion(18);
					}
					
					if(dbVersion == 18) {
						GlobalState.logInfoTagged(logTag, "Upgrade database to ver. 19");
						addColumn("users", "isFacebookMatched", "integer", "0", db);
						addColumn("users", "isAllowFacebookToPost", "integer", "1", db);
						addColumn("users", "allowFacebookShow", "integer", "1", db);
						
						dbVersion = 19;
						db.setVersion(19);
					}
					
					if(dbVersion == 19) {
						GlobalState.logInfoTagged(logTag, "Upgrade database to ver. 20");
						addColumn("users", "display_name", "text", "NULL", db);
						addColumn("users", "is_sync_reading_page", "integer", "0", db);
						
						dbVersion = 20;
						db.setVersion(20);
					}

					if (dbVersion == 20) {
						/**
						 * add table checkupdate
						 */						
						String createTableSql = null;
						// Both tables in this step are dropped before they are created, so any
						// rows in them are discarded when the step runs.
						db.execSQL("DROP TABLE IF EXISTS checkupdate");
						
						createTableSql = "CREATE TABLE checkupdate (" +
								 "patch Varchar(100,0) NOT NULL," + // primary key
								 "PRIMARY KEY(patch)" +
								 ")";
						db.execSQL(createTableSql);											
						
						addColumn("users", "default_theme_id", "integer", "NULL", db);
						/**
						  * add themes table
						  */						  			 
						addColumn("users", "selected_theme_id", "integer", "NULL", db);
						
						db.execSQL("DROP TABLE IF EXISTS themes");						
						createTableSql = "CREATE TABLE themes (" +
								"user_name Varchar(100,0) NOT NULL," + //PRIMARY KEY 1
								"theme_id integer NOT NULL," + //PRIMARY KEY 2
								"theme_edition integer NOT NULL," +
								"theme_info text ," + //can null		  
								"theme_modify text ," + //can null
								"PRIMARY KEY(user_name, theme_id) " +
								");";						
						// themes is keyed by (user_name, theme_id), allowing one row per user and
						// theme.
						db.execSQL(createTableSql);

						dbVersion = 21;
						db.setVersion(21);
					}
					
					if(dbVersion == 21){
						addColumn("users", "is_sync_reading_page_enabled", "integer", "1", db);
						dbVersion = 22;
						db.setVersion(22);
					}
					
					if(dbVersion == 22){
						addColumn("mybooks", "book_thumbnail_path", "text", "NULL", db);
						dbVersion = 23;
						db.setVersion(23);
					}
					
					if(dbVersion == 23){
						addColumn("users", "language_mode", "integer", "0", db);
						addColumn("mybooks", "alter_is_available", "integer", "0", db);
						addColumn("mybooks", "alter_file_type", "text", "NULL", db);
						addColumn("mybooks", "alter_book_file_size", "integer", "-1", db);
						addColumn("mybooks", "alter_sample_file_size", "integer", "-1", db);
						addColumn("mybooks", "alter_book_edition", "integer", "-1", db);
						addColumn("mybooks", "alter_pack_size", "integer","-1", db);
						addColumn("mybooks", "alter_page_count", "integer", "-1", db);
						addColumn("mybooks", "is_use_alter", "integer", "-1", db);
						// Unlike the bare literals in the other calls, this default is a
						// double-quoted 0 pasted into the DEFAULT clause.
						addColumn("mybooks", "last_open_date_alter", "text", "\"0\"", db);
						addColumn("mybooks", "toc_ver", "integer", "0", db);
						addColumn("mybooks", "series_id", "integer", "0", db);
						addColumn("mybooks", "series_name", "text", "NULL", db);
						addColumn("mybooks", "series_issue_id", "integer", "0", db);						
						dbVersion = 24;
						db.setVersion(24);
					}
					
					if(dbVersion == 24){
						addColumn("users", "the_one_email", "text", "NULL", db);
						addColumn("users", "the_one_customer_mobile_id", "text", "NULL", db);
						addColumn("users", "allow_google_analytics", "integer", "1", db);
						
						dbVersion = 25;
						db.setVersion(25);
					}
					
					if(dbVersion == 25){
						addColumn("mybooks", "toc", "text", "NULL", db);
						
						dbVersion = 26;
						db.setVersion(26);
					}
					
					if(dbVersion == 26){
						addColumn("mybooks", "alter_enc_optkey", "blob", "NULL", db);
						
						dbVersion = 27;
						db.setVersion(27);
					}
					
					if(dbVersion == 27){
						addColumn("mybooks", "allow_capture_code", "text", "NULL", db);
						
						dbVersion = 28;
						db.setVersion(28);
					}
					
					if(dbVersion == 28){
						// This CREATE has no DROP or IF NOT EXISTS before it, unlike the other
						// table-creating steps.
						String createTableSql = "CREATE TABLE keychain (name TEXT NOT NULL,value BLOB)";
						db.execSQL(createTableSql);

						dbVersion = 29;
						// Passes the already bumped field, so the value is 29, the same as the
						// literal used by neighbouring steps.
						db.setVersion(dbVersion);
					}
					
					if(dbVersion == 29){
						addColumn("users", "current_category", "text", "NULL", db);
						dbVersion = 30;
						db.setVersion(30);
					}
					if (dbVersion == 30) {
						// Drops and recreates reading_history with a key of (user_name, book_id,
						// reading_date), allowing one row per user, book and date.
						String tableSQL = "DROP TABLE IF EXISTS \"reading_history\";";
						db.execSQL(tableSQL);
						
						tableSQL = "CREATE TABLE \"reading_history\" (\"user_name\" text NOT NULL,\"book_id\" integer NOT NULL,\"reading_date\" text NOT NULL,PRIMARY KEY(\"user_name\",\"book_id\",\"reading_date\"));";
		    			
		    			db.execSQL(tableSQL);
		    			
						dbVersion = 31;
						db.setVersion(31);
					}
					if (dbVersion == 31) {
						addColumn("mybooks", "current_page_position", "text", "NULL", db);
						dbVersion = 32;
						db.setVersion(32);
					}
					if (dbVersion == 32) {
		    			
						String where = "users";
						String col = "refresh_pdf_page";
						String dataType = "integer";
						String placeHold = "10";
						// The default page counts differ, 10 for PDF and 20 for EPUB, and are
						// written into the column definitions.
						addColumn(where, col, dataType, placeHold, db);
						
						where = "users";
						col = "refresh_epub_page";
						dataType = "integer";
						placeHold = "20";
						addColumn(where, col, dataType, placeHold, db);
						
						dbVersion = 33;
						db.setVersion(33);
					}
					if (dbVersion == 33) {		    			
						String where = "mybooks";
						String col = "pdf_start";
						String dataType = "integer";
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);
						
						col = "pdf_end";
						dataType = "integer";
						placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);						
						
						dbVersion = 34;
						db.setVersion(34);
					}
					if (dbVersion == 34) {		    			
						String where = "users";
						String col = "epubAlignment";
						String dataType = "integer";
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);					
						
						dbVersion = 35;
						db.setVersion(35);
					}
					if (dbVersion == 35) {		    			
						String where = "users";
						String col = "pdf_invert_background";
						String dataType = "integer";
						// As at version 13, the default comes from AppConfig.useAltDefaults when
						// the upgrade runs.
						String placeHold = AppConfig.useAltDefaults ? "1" : "0";
						addColumn(where, col, dataType, placeHold, db);					
						
						dbVersion = 36;
						db.setVersion(36);
					}
					
					if (dbVersion == 36) {		    			
						String where = "mybooks";
						String col = "parent_package_book_id";
						String dataType = "integer";
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);					
						
						dbVersion = 37;
						db.setVersion(37);
					}
					
					if (dbVersion == 37) {		    			
						String where = "mybooks";
						String col = "expire_type";
						String dataType = "text";
						String placeHold = "NULL";
						addColumn(where, col, dataType, placeHold, db);					
						
						dbVersion = 38;
						db.setVersion(38);
					}
					
					if (dbVersion == 38) {		    			
						String where = "users";
						String col = "show_hint_drawer_enable";
						String dataType = "integer";
						String placeHold = "1";
						addColumn(where, col, dataType, placeHold, db);					
						
						dbVersion = 39;
						db.setVersion(39);
					}
					
					if (dbVersion == 39) {		    			
						String where = "users";
						String col = "is_line_match";
						String dataType = "integer";
						String placeHold = "0";
						addColumn(where, col, dataType, placeHold, db);

						dbVersion = 40;
						db.setVersion(40);
					}

					if (dbVersion == 40) {
	    					String table = "users";
	    					String col   = "public_ip_address";
	    					String dataType = "text";
	    					String defaultValue = "NULL";
	    					addColumn(table, col, dataType, defaultValue, db);
	    					
	    					col   = "public_ip_capture_datetime";
	    					dataType = "text";
	    					defaultValue = "NULL";
	    					addColumn(table, col, dataType, defaultValue, db);	    					

						dbVersion = 41;
						db.setVersion(41);
					}
					
					if (dbVersion == 41) {
	    					String table = "users";
	    					String col   = "autocrop_enable";
	    					String dataType = "integer";
	    					String defaultValue = "0";
	    					addColumn(table, col, dataType, defaultValue, db);
	    					
	    					String col2 = "lock_y_enable";
	    					String dataType2 = "integer";
	    					String defaultValue2 = "0";
	    					addColumn(table, col2, dataType2, defaultValue2, db);

						dbVersion = 42;
						db.setVersion(42);
					}
					
					if (dbVersion == 42) {
						// mycart is keyed only by _id. Several NOT NULL columns have no default,
						// so any insert must supply them.
						String createTableSql = "CREATE TABLE mycart (" +
								 "user_name Varchar(100,0) NOT NULL," +
								 "book_id integer NOT NULL," +
								 "book_name Varchar(255,0)," +
								 "author Varchar(255,0)," +	
								 "publisher_name Varchar(255,0)," +
								 "category_name Varchar," +
								 "book_file_size integer NOT NULL," +
								 "book_edition integer NOT NULL," +
								 "subs_id integer NOT NULL," +
								 
								 "rating double NOT NULL," +
								 "price_cover double NOT NULL," +
								 "price_baht double NOT NULL," +								 								 								 
								 "price_dollar double NOT NULL," +
								 "has_subs_package integer DEFAULT 0," +
								 "article_code Varchar(255,0),"+
								 "_id integer NOT NULL,"+
								 "PRIMARY KEY(_id)" +
								 ")";						
											
						db.execSQL(createTableSql);
						
						dbVersion = 43;
						db.setVersion(43);
					}
					
					if (dbVersion == 43) {
	    					String table = "users";
	    					String col = "download_book_queue";
	    					String dataType = "text";
	    					String defaultValue = "NULL";
	    					addColumn(table, col, dataType, defaultValue, db);					
	    					
						dbVersion = 44;
						db.setVersion(44);
					}
					
					if (dbVersion == 44) {
						String table = "users";
						String col = "meb_coin_status";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 45;
						db.setVersion(45);
					}
					
					if (dbVersion == 45) {
						String table = "users";
						String col = "current_filter_author";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);

						dbVersion = 46;
						db.setVersion(46);
					}
					
					if (dbVersion == 46) {
						String table = "collections";
						String col = "server_collection_id";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						col = "books";
						dataType = "text";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 47;
						db.setVersion(47);
					}
					
					if (dbVersion == 47) {
						// Only under AppConfig.useAltDefaults are the version 41 to 46 changes
						// replayed. Repeated columns are skipped inside addColumn, but mycart is
						// dropped and recreated, so it loses its rows and any columns added since
						// its creation.
						if (AppConfig.useAltDefaults) {
							/*
							 * Re-apply the changes of versions 41 to 46.
							 */
						    String table = "users";
						    String col   = "autocrop_enable";
						    String dataType = "integer";
						    String defaultValue = "0";
						    addColumn(table, col, dataType, defaultValue, db);
						    
						    String col2 = "lock_y_enable";
						    String dataType2 = "integer";
						    String defaultValue2 = "0";
						    addColumn(table, col2, dataType2, defaultValue2, db);
						    
						    String createTableSql = "CREATE TABLE mycart (" +
						            "user_name Varchar(100,0) NOT NULL," +
						            "book_id integer NOT NULL," +
						            "book_name Varchar(255,0)," +
						            "author Varchar(255,0)," +    
						            "publisher_name Varchar(255,0)," +
						            "category_name Varchar," +
						            "book_file_size integer NOT NULL," +
						            "book_edition integer NOT NULL," +
						            "subs_id integer NOT NULL," +
						            
						            "rating double NOT NULL," +
						            "price_cover double NOT NULL," +
						            "price_baht double NOT NULL," +                                                             
						            "price_dollar double NOT NULL," +
						            "has_subs_package integer DEFAULT 0," +
						            "article_code Varchar(255,0),"+
						            "_id integer NOT NULL,"+
						            "PRIMARY KEY(_id)" +
						            ")";                    
						                        
						    // The drop must come before the CREATE, because the version-42 step
						    // may already have created mycart.
						    db.execSQL("DROP TABLE IF EXISTS mycart");
						    db.execSQL(createTableSql);
						    
						    table = "users";
						    col = "download_book_queue";
						    dataType = "text";
						    defaultValue = "NULL";
						    addColumn(table, col, dataType, defaultValue, db);      
						    
						    table = "users";
						    col = "meb_coin_status";
						    dataType = "integer";
						    defaultValue = "0";
						    addColumn(table, col, dataType, defaultValue, db);
						    
						    table = "users";
						    col = "current_filter_author";
						    dataType = "text";
						    defaultValue = "NULL";
						    addColumn(table, col, dataType, defaultValue, db);
						    
						    table = "collections";
						    col = "server_collection_id";
						    dataType = "text";
						    defaultValue = "NULL";
						    addColumn(table, col, dataType, defaultValue, db);
						    col = "books";
						    dataType = "text";
						    defaultValue = "NULL";
						    addColumn(table, col, dataType, defaultValue, db);
						}
						
						// This column is added for every file, whatever the
						// AppConfig.useAltDefaults branch above did.
						String table = "users";
						String col = "show_page_number_epub";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						dbVersion = 48;
						db.setVersion(48);
					}
					
					if (dbVersion == 48) {
						String tableSQL = "DROP TABLE IF EXISTS \"search_history\";";
						db.execSQL(tableSQL);
						
						tableSQL = "CREATE TABLE \"search_history\" (\"user_name\" text NOT NULL,\"keyword\" text NOT NULL," +
								"\"time_stamp\" BIGINT(100,0) DEFAULT 0," +
								"PRIMARY KEY(\"user_name\",\"keyword\"));";
		    			
		    			// search_history keeps one row per user and keyword. time_stamp defaults
		    			// to 0 for rows inserted without it.
		    			db.execSQL(tableSQL);
		    			
					   tableSQL = "DROP TABLE IF EXISTS \"mycloud_pending_queue\";";
					   db.execSQL(tableSQL);
					   
					   tableSQL = "CREATE TABLE \"mycloud_pending_queue\"" +
					   		" (\"user_name\" text NOT NULL, \"book_id\" integer NOT NULL, PRIMARY KEY(\"user_name\",\"book_id\"));";
					   
					   // mycloud_pending_queue holds one row per user and book_id, and this step
					   // empties it when it recreates the table.
					   db.execSQL(tableSQL);
	    					    					
						dbVersion = 49;
						db.setVersion(49);
					}
					
					if (dbVersion == 49) {
						String table = "collections";
						String col = "status";
						String dataType = "integer";
						String defaultValue = "-1";
						// Existing collections get status -1 and position 0 through the column
						// defaults.
						addColumn(table, col, dataType, defaultValue, db);
						
						col = "position";
						dataType = "integer";
						defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						
						col = "edit_date";
						dataType = "text";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						table = "users";
						col = "collection_version";
						dataType = "text";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
	    					    					
						dbVersion = 50;
						db.setVersion(50);
					}
					
					if (dbVersion == 50) {
						String table = "users";
						String col = "use_horizontal_scroll_reader";
						String dataType = "integer";
						String defaultValue = "1";
						addColumn(table, col, dataType, defaultValue, db);
	    					    					
						dbVersion = 51;
						db.setVersion(51);
					}
					
					if (dbVersion == 51) {
						String table = "users";
						String col = "sort_book_series_by";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
	    					    					
						dbVersion = 52;
						db.setVersion(52);
					}
					
					if (dbVersion == 52) {
						String table = "mybooks";
						String col = "audio_chapter_list";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
	    					    					
						dbVersion = 53;
						db.setVersion(53);
					}
					
					if (dbVersion == 53) {
						String table = "mybooks";
						String col = "audio_chapter_count";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
	    					    					
						dbVersion = 54;
						db.setVersion(54);
					}
					
					if (dbVersion == 54) {
						String table = "users";
						String col = "use_android_download_manager";
						String dataType = "integer";
						String defaultValue = "1";
						addColumn(table, col, dataType, defaultValue, db);
	    					    					
						dbVersion = 55;
						db.setVersion(55);
					}
					
					if (dbVersion == 55) {
						String table = "mybooks";
						String col = "epub_chapter_count";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						addColumn("users", "use_sync_all_shelf_status", "integer", "1", db);
	    					    					
						dbVersion = 56;
						db.setVersion(56);
					}
					
					if (dbVersion == 56) {
						String tableSQL = "DROP TABLE IF EXISTS category_shortcut";
						    // Drops and recreates category_shortcut, whose rows are then keyed by
						    // primary_id alone.
						    db.execSQL(tableSQL);
						    
						    tableSQL = "CREATE TABLE category_shortcut (id TEXT NOT NULL,target_id integer NOT NULL,"
						            + "color Varchar(255,0),enable integer,name Varchar(255,0),edit_date TEXT NOT NULL,"
						            + "primary_id TEXT NOT NULL,PRIMARY KEY(primary_id))";
						    
						    db.execSQL(tableSQL);
	    					    					
						dbVersion = 57;
						db.setVersion(57);
					}
					
					if (dbVersion == 57) {
						String table = "mybooks";
						String col = "book_thumbnail_edition";
						String dataType = "integer";
						String defaultValue = "1";
						addColumn(table, col, dataType, defaultValue, db);
	    					    
					    table = "themes";
					    col = "themes_level";
					    dataType = "integer";
					    defaultValue = "1";
						addColumn(table, col, dataType, defaultValue, db);
								    
						table = "users";
						col = "has_meb_coin_transaction";
						dataType = "integer";
						defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 58;
						db.setVersion(58);
					}
					
					if (dbVersion == 58) {
						String table = "mycart";
						String col = "selected_subs_package";
						String dataType = "integer";
						String defaultValue = "NULL";
						// Adds these to mycart as it exists after version 42, or after the
						// version-47 recreation.
						addColumn(table, col, dataType, defaultValue, db);
							    
					    table = "mycart";
					    col = "subs_package";
					    dataType = "text";
					    defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
								    
						table = "mycart";
						col = "book_package";
						dataType = "text";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 59;
						db.setVersion(59);
					}
					
					if (dbVersion == 59) {
						String table = "users";
						String col = "news_letter";
						String dataType = "integer";
						String defaultValue = "1";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 60;
						db.setVersion(60);
					}
					
					if (dbVersion == 60) {
						String table = "users";
						String col = "phone";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 61;
						db.setVersion(61);
					}
					
					if (dbVersion == 61) {
						String table = "users";
						String col = "show_horizontal_red_line_pdf";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 62;
						db.setVersion(62);
					}
					
					if (dbVersion == 62) {
						// themes2 is created alongside themes without a DROP first, and it carries
						// a theme_level column that defaults to 1.
						String createTableSql = "CREATE TABLE themes2 (user_name Varchar(100,0) NOT NULL,theme_id integer NOT NULL," +
								"theme_edition integer NOT NULL,theme_info text , theme_modify text DEFAULT NULL, theme_level integer DEFAULT 1, PRIMARY KEY(user_name, theme_id));";
						
						db.execSQL(createTableSql);
						
						dbVersion = 63;
						db.setVersion(63);
					}

					if (dbVersion == 63) {
						String table = "mycart";
						String col = "book_thumbnail_path";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 64;
						db.setVersion(64);
					}
					
					if(dbVersion == 64) {
						String table = "mycart";
						String col = "book_thumbnail_edition";
						String dataType = "integer";
						String defaultValue = "1";
						addColumn(table, col, dataType, defaultValue, db);
					    
						dbVersion = 65;
						db.setVersion(65);					
					}
					
					if(dbVersion == 65) {
						String table = "mycart";
						String col = "book_buying_price";
						String dataType = "double";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						col = "book_condition_discount_price";
						dataType = "double";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
					    
						dbVersion = 66;
						db.setVersion(66);					
					}
					
					if(dbVersion == 66) {
						String table = "users";
						String col = "preferred_reading_format";
						String dataType = "integer";
						// The same AppConfig.useAltDefaults rule as at versions 13 and 35 decides
						// the default here.
						String defaultValue = AppConfig.useAltDefaults ? "2" : "0";
						addColumn(table, col, dataType, defaultValue, db);
					    
						dbVersion = 67;
						db.setVersion(67);					
					}
					
					if(dbVersion == 67) {
						String table = "users";
						String col = "agreement_version_list";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						col = "last_sync_agreement_date";
						dataType = "text";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 68;
						db.setVersion(68);
					}
					
					if(dbVersion == 68) {
						String table = "users";
						String col = "download_paused";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 69;
						db.setVersion(69);
					}
					
					if(dbVersion == 69) {
						String table = "users";
						String col = "notification_path";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						col = "enc_notification_private_key";
						dataType = "text";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 70;
						db.setVersion(70);
					}
					
					if(dbVersion == 70) {
						String table = "users";
						String col = "last_sync_news_feed_date";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						col = "news_feed_status";
						dataType = "text";
						defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 71;
						db.setVersion(71);
					}
					
					if(dbVersion == 71) {
						String table = "users";
						String col = "is_apple_match";
						// The type and default are taken verbatim as "boolean" and "false" and
						// pasted into the ALTER statement.
						String dataType = "boolean";
						String defaultValue = "false";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 72;
						db.setVersion(72);
					}
					
					if(dbVersion == 72) {
						String table = "users";
						String col = "server_agreement_version_list";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 73;
						db.setVersion(73);
					}
					
					if(dbVersion == 73) {
						String table = "users";
						String col = "last_news_feed_id_list";
						String dataType = "text";
						String defaultValue = "NULL";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 74;
						db.setVersion(74);
					}
					
					if(dbVersion == 74) {
						String table = "users";
						String col = "change_page_by_volume";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 75;
						db.setVersion(75);
					}
					
					if(dbVersion == 75) {
						String table = "users";
						String col = "migrate_storage_finished";
						String dataType = "integer";
						String defaultValue = "0";
						addColumn(table, col, dataType, defaultValue, db);
						
						dbVersion = 76;
						// 76 is the last step and matches the version given to SQLiteOpenHelper in
						// the constructor. A new step needs a new block here, and both numbers
						// must be raised together.
						db.setVersion(76);						
					}
				} finally {
    				// Closes the upgrade handle whether the chain finished or threw. An exception
    				// still leaves createOrUpgradeDatabase after this close.
    				db.close();
    			}
    		}//close the update!!!
    	}//close if exist/not
     	
    	// Checks again, because the first check may have found no file, and only that case leads
    	// to the copy below.
    	boolean dbexist = databaseExists();
    	if (dbexist) {
    		
    	} else {
        GlobalState.logDebugTagged(logTag, "getReadableDatabase");   	
        // Lets SQLiteOpenHelper create or open its own file named databaseFileName at version 76,
        // calling onCreate, which only logs. The helper connection is closed before copyDatabase
        // writes the asset to databasePath + databaseFileName.
        this.getReadableDatabase();
        this.close();
 
        try {
 
        	// Copies into place only when no openable file was found. An existing file is never
        	// replaced here.
        	copyDatabase();
 
    	} catch (IOException e) {
 
        	e.printStackTrace();
        	// The IOException is wrapped in an unchecked Error. Callers therefore see copy
        	// failures as an Error, not as the IOException the method declares.
        	throw new Error("Error copying database");
 
    	}
    		
    	}		
    	GlobalState.logDebugTagged(logTag, "onCreate database at last line");         
    }

	/**
	 * Removes the database file through GlobalState.deleteSecurely without closing any open handles
	 * first.
	 */
	public void deleteDatabase() {

		// Builds the same path that databaseExists, openUserDatabase and copyDatabase use.
		String facebookPath = databasePath + databaseFileName;
		GlobalState.deleteSecurely(new File(facebookPath));

		return;
	}

    /**
     * Stores a new read-write handle in the database field. There is no create flag, so the file
     * must exist already, for example after createOrUpgradeDatabase, or openDatabase throws
     * SQLiteException.
     */
    public void openUserDatabase(){
    	String facebookPath = databasePath + databaseFileName;
    	GlobalState.logDebugTagged(logTag, "Open the database ");

    	database = SQLiteDatabase.openDatabase(facebookPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);       	
    }
    
    /**
     * Creates no schema. The tables come from the copied asset and the upgrade chain in
     * createOrUpgradeDatabase.
     */
    @Override
	public void onCreate(SQLiteDatabase db) {
		GlobalState.logDebugTagged(logTag, "onCreate");		
	}
 
	/**
	 * Runs when the helper's stored version is below 76. Instead of migrating, it copies the asset
	 * over databasePath + databaseFileName. Copy errors are printed and not rethrown, so the
	 * helper goes on as if the upgrade had succeeded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		GlobalState.logDebugTagged(logTag, "onUpgrade database");
		if (newVersion > oldVersion) {
	        try {
	    			copyDatabase();
	    		} 
	    		catch (IOException e) 
	    		{
	    			e.printStackTrace();
	    		}}
	}    
	
	/**
	 * Backfills the security columns added in the version-17 step. Each user gets an encrypted
	 * current timestamp and an encrypted zero time difference, and each mybooks row gets an empty
	 * valid_through_date plus a hash. It runs on the shared DatabaseManager handle and releases it
	 * at the end.
	 */
	public final void updateSecurityColumns() {		
		SQLiteDatabase db = DatabaseManager.getInstance().acquire();
		Cursor cursor = db.rawQuery("SELECT user_name FROM users", null);
		
		// moveToFirst returns false on an empty users table, which skips the loop, leaving only
		// the close below.
		if(cursor.moveToFirst()) {
			while(!cursor.isAfterLast()) {
				try {
					// getColumnIndex is evaluated for every row. If the column were absent, it
					// would return -1 and getString would throw into the catch below.
					String user = cursor.getString(cursor.getColumnIndex("user_name"));
					// user timestamp + time difference update
					byte[] sTimestamp = DateFormatter.currentDateTimeBytes();
					// Each user starts with a time difference of 0, stored as the bytes of a long.
					byte[] sTimeDiff = ByteUtils.longToBytes(0l);
					
					// Each value is encrypted with its own makeKey result. For example, user "u1"
					// has time_stamp encrypted under "u1" + storeCode + "time_stamp" + saltKey,
					// and time_diff under a key ending in "time_diff" + saltKey.
					db.execSQL("UPDATE users SET time_stamp = ?, time_diff = ? WHERE user_name = ?", 
							   new Object[] {CryptoUtils.encrypt(makeKey(user, "time_stamp"), sTimestamp), 
											 CryptoUtils.encrypt(makeKey(user, "time_diff"), sTimeDiff),
				   				             user});
					
					// The cursor moves forward in the finally block, so a row that throws is
					// skipped rather than repeated.
					GlobalState.logWithTag("db.", "update >> for user = " + user + " time_stamp + time_diff");
				}
				catch (Exception e) {
					GlobalState.logWithTag("db.", "error in users time_stamp + time_diff update");
					e.printStackTrace();
				}
				finally {
					cursor.moveToNext();
				}
			}
		}		
		cursor.close();
		
		// Reuses the cursor variable for the second pass, after the first cursor has been closed.
		cursor = db.rawQuery("SELECT user_name, book_id, is_sample FROM mybooks", null);
		
		if(cursor.moveToFirst()) {
			while(!cursor.isAfterLast()) {
				try {
					String user = cursor.getString(cursor.getColumnIndex("user_name"));
					int book_id = cursor.getInt(cursor.getColumnIndex("book_id"));
					// The hash uses an empty hashSuffix, matching the empty valid_through_date
					// written alongside it. For user "u1", book 42 and is_sample 1, the result is
					// the MD5 hex of "u1" + storeCode + "42" + "1" + saltKey.
					int isSample = cursor.getInt(cursor.getColumnIndex("is_sample"));
					// book validation hash
					db.execSQL("UPDATE mybooks SET valid_through_date = ?, valid_through_validation = ? WHERE book_id = ?", 
							   new Object[] {"", computeHash(user, book_id, "", isSample),
				   				 book_id});
					
					// As in the users loop, the cursor moves forward in the finally block, so a
					// row that throws is skipped.
					GlobalState.logWithTag("db.", "update >> for book_id = " + book_id + "valid_through_date + valid_through_validation");
				}
				catch (Exception e) {
					GlobalState.logWithTag("db.", "error in books valid_through_date + valid_through_validation update");
					e.printStackTrace();
				}
				finally {
					cursor.moveToNext();
				}
			}
		}		
		cursor.close();
		// Balances the acquire at the top of the method, so the shared handle's count is returned
		// even when rows failed inside the loops.
		DatabaseManager.getInstance().release();
	}
}
