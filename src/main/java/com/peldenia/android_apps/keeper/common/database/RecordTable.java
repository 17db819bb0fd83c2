/*
 * Defines the SQLite schema for stored records and brings older schemas up to the current layout.
 * The same column set is created under three table names: the main "password" table, a
 * "recordLastGood" copy, and "recordUid", which is created only when upgrading a non-empty table
 * from below version 148. onCreate builds the first two; onUpgrade runs version-gated steps, where
 * the first if/else chain picks a single path by starting version and the later ifs are
 * cumulative, so an old database collects every column added since. Column additions and index
 * creation swallow SQLException, so repeating a step on a table that already has the column does
 * nothing.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class RecordTable {

    public static final String RECORD = "password";
    public static final String RECORD_LAST_GOOD = "recordLastGood";
    public static final String CONVERT_TABLE = "recordUid";

    private static final String TAG = "RecordTable";

    /**
     * Column names shared by all three record tables; three of them are marked deprecated, though
     * FOLDER is still part of the schema built in createTable.
     */
    public static class Column {
        @Deprecated public static final String _ID = "pk";
        @Deprecated public static final String SERVER_ID = "server_id";
        @Deprecated public static final String FOLDER = "folder";

        public static final String UID = "record_uid";
        public static final String REVISION = "revision";
        public static final String CLIENT_MODIFIED_TIME = "client_modified_time";

        public static final String ENCRYPTED = "encrypted";
        public static final String DELETED = "deleted";
        public static final String CIPHER = "cipher";
        public static final String ORDERING = "ordering";
        public static final String TITLE = "title";
        public static final String LOGIN = "secret1";
        public static final String PASSWORD = "secret2";
        public static final String NOTES = "notes";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String LINK = "link";
        public static final String CUSTOM = "custom";
        public static final String EDITABLE = "editable";
        public static final String SHAREABLE = "shareable";
        public static final String SHARED = "shared";
        public static final String USERNAME = "username";
        public static final String OWNER = "owner";
        public static final String RECORD_KEY = "record_key";
        public static final String RECORD_KEY_TYPE = "record_key_type";
        public static final String EXTRA = "extra";
        public static final String UDATA = "udata";
        public static final String NON_SHARED_DATA = "non_shared_data";
        public static final String BREACH_WATCH_DATA = "breach_watch_data";
        public static final String BREACH_WATCH_SECURITY_DATA = "breach_watch_security_data";
        public static final String HAS_META = "hasMeta";
        public static final String IS_MODIFIED = "isModified";
        public static final String FAVORITE = "favorite";
        public static final String WATCH_FAVORITE = "watch_favorite";
        public static final String VERSION = "version";
        public static final String RECORD_TYPE_FIELDS = "record_type_fields";
        public static final String RECORD_TYPE_CUSTOM = "record_type_custom";
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db, RECORD);
        createTable(db, RECORD_LAST_GOOD);
    }

    /**
     * Builds one record table with the full current column set. IF NOT EXISTS makes a repeat call
     * do nothing. tableName is concatenated into SQL, so only the class's table-name constants
     * should be passed. Defaults on insert are deleted 0, editable 1, shareable 1, shared 0, owner
     * 1, record_key_type 0 and version 2.
     */
    public static void createTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "'" + Column.UID + "' TEXT PRIMARY KEY NOT NULL,"
                + "'" + Column.DELETED + "' INT default 0,"
                + "'" + Column.ENCRYPTED + "' INT,"
                + "'" + Column.CIPHER + "' INT,"
                + "'" + Column.ORDERING + "' INT,"
                + "'" + Column.TITLE + "' BLOB,"
                + "'" + Column.LOGIN + "' BLOB,"
                + "'" + Column.PASSWORD + "' BLOB,"
                + "'" + Column.NOTES + "' BLOB,"
                + "'" + Column.FOLDER + "' BLOB,"
                + "'" + Column.LATITUDE + "' REAL,"
                + "'" + Column.LONGITUDE + "' REAL,"
                + "'" + Column.LINK + "' BLOB,"
                + "'" + Column.CUSTOM + "' BLOB,"
                + "'" + Column.EDITABLE + "' INT default 1,"
                + "'" + Column.SHAREABLE + "' INT default 1,"
                + "'" + Column.SHARED + "' INT default 0,"
                + "'" + Column.USERNAME + "' BLOB,"
                + "'" + Column.OWNER + "' INT default 1,"
                + "'" + Column.RECORD_KEY + "' BLOB,"
                + "'" + Column.RECORD_KEY_TYPE + "' INT default 0,"
                + "'" + Column.EXTRA + "' BLOB,"
                + "'" + Column.UDATA + "' BLOB,"
                + "'" + Column.NON_SHARED_DATA + "' BLOB,"
                + "'" + Column.BREACH_WATCH_DATA + "' BLOB,"
                + "'" + Column.BREACH_WATCH_SECURITY_DATA + "' BLOB,"
                + "'" + Column.RECORD_TYPE_FIELDS + "' BLOB,"
                + "'" + Column.RECORD_TYPE_CUSTOM + "' BLOB,"
                + "'" + Column.REVISION + "' INT,"
                + "'" + Column.HAS_META + "' INT,"
                + "'" + Column.IS_MODIFIED + "' INT,"
                + "'" + Column.FAVORITE + "' INT,"
                + "'" + Column.WATCH_FAVORITE + "' INT,"
                + "'" + Column.CLIENT_MODIFIED_TIME + "' INT,"
                + "'" + Column.VERSION + "' INT default 2"
                + ");");

        // Index on the deleted flag; an error here is ignored so table creation still counts as
        // done.
        execSQLAndIgnore(db, "CREATE INDEX IF NOT EXISTS idx_pass_del ON " + tableName + "(" + Column.DELETED + ")");
    }

    /**
     * Upgrades the main record table from schema version from. For example, from 100 with rows
     * present: recordUid is created, watch_favorite is added, recordLastGood is created, and since
     * 100 < 175 and 100 <= 181, the breach-watch and record-type columns are added too. From 160
     * only the breach-watch and record-type steps run.
     */
    protected static void onUpgrade(SQLiteDatabase db, int from, int to) {
        if (from < 148) {
            Cursor cursor = null;
            int count;
            try {
                // Counts existing rows by selecting all of them; the cursor is closed in finally
                // even if the query throws.
                cursor = db.rawQuery("SELECT * FROM " + RECORD + ";", new String[0]);
                count = cursor.getCount();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

            // An empty old table is rebuilt with the current schema, so the column additions below
            // hit existing columns, fail and are ignored.
            if (count == 0) { // Drop the password table if it is empty.
                db.execSQL("DROP TABLE IF EXISTS " + RECORD + ";");
                RecordTable.createTable(db, RECORD);
            } else {
                // With data present, the table is kept and a separate recordUid table is created
                // alongside it.
                RecordTable.createTable(db, CONVERT_TABLE);
                addRecordColumn(db, Column.WATCH_FAVORITE);
            }
            RecordTable.createTable(db, RECORD_LAST_GOOD);
        } else if (from == 148 || from == 149 || from == 150) {
            addRecordColumn(db, Column.WATCH_FAVORITE);
            addRecordColumn(db, Column.FAVORITE);
        } else if (from == 151 || from == 152) {
            addRecordColumn(db, Column.FAVORITE);
        }

        if (from < 175) {
            addRecordColumn(db, Column.BREACH_WATCH_DATA);
        }

        // Inclusive bound: a database at exactly 176 still gets the security-data column.
        if (from <= 176) {
            addRecordColumn(db, Column.BREACH_WATCH_SECURITY_DATA);
        }

        if (from <= 181) {
            addRecordColumn(db, Column.RECORD_TYPE_FIELDS);
            addRecordColumn(db, Column.RECORD_TYPE_CUSTOM);
        }
    }

    /**
     * Alters only the main record table, never recordLastGood or recordUid. Every column added
     * here is declared INT, so an upgraded table can carry different declared types from a freshly
     * created one, where several of these columns are BLOB.
     */
    private static void addRecordColumn(SQLiteDatabase db, String columnToAdd) {
        execSQLAndIgnore(db, "ALTER TABLE " + RECORD + " ADD COLUMN " + columnToAdd + " INT;");
    }

    /**
     * Runs one statement and discards any SQLException, for example the duplicate-column error
     * when ALTER TABLE repeats an existing column.
     */
    protected static void execSQLAndIgnore(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
        }
    }

}
