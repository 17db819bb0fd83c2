/*
 * Creates the record tables, which share one column layout, and upgrades the password table by
 * schema version. createTable builds any named table with that layout plus an index on deleted;
 * upgrade rebuilds the table, adds tables, or adds columns depending on how old the file is.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class PasswordTable {

    public static void createTables(SQLiteDatabase db) {
        createTable(db, "password");
        createTable(db, "recordLastGood");
    }

    public static void createTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "+tableName+" ('record_uid' TEXT PRIMARY KEY NOT NULL,'deleted' INT default 0,'encrypted' INT,'cipher' INT,'ordering' INT,'title' BLOB,'secret1' BLOB,'secret2' BLOB,'notes' BLOB,'folder' BLOB,'latitude' REAL,'longitude' REAL,'link' BLOB,'custom' BLOB,'editable' INT default 1,'shareable' INT default 1,'shared' INT default 0,'username' BLOB,'owner' INT default 1,'record_key' BLOB,'record_key_type' INT default 0,'extra' BLOB,'udata' BLOB,'non_shared_data' BLOB,'revision' INT,'hasMeta' INT,'isModified' INT,'favorite' INT,'watch_favorite' INT,'client_modified_time' INT,'version' INT default 2);");
        // Index errors go through execQuietly, so a failed index does not stop table creation.
        execQuietly(db, "CREATE INDEX IF NOT EXISTS idx_pass_del ON "+tableName+"(deleted)");
    }

    protected static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean fromBefore148 = oldVersion < 148;

        if(fromBefore148) {
            int recordCount = 0;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT * FROM password;", new String[0]);
                recordCount = cursor.getCount();
            } finally {
                if(cursor != null)
                    cursor.close();
            }
            // An empty password table is dropped and rebuilt with all current columns. A table
            // with rows is kept and only gains watch_favorite, and a table named recordUid is
            // created alongside it.
            if(recordCount == 0) {
                db.execSQL("DROP TABLE IF EXISTS password;");
                createTable(db, "password");
            }
            else {
                createTable(db, "recordUid");
                addColumn(db, "watch_favorite");
            }

          createTable(db, "recordLastGood");
        }
        else {
            // Cases fall through: 148 to 150 add watch_favorite and then favorite, 151 and 152 add
            // only favorite, and 153 or later change nothing here.
            switch(oldVersion) {
                case 148:
                case 149:
                case 150: addColumn(db, "watch_favorite");
                case 151:
                case 152: addColumn(db, "favorite");
                    break;
            }
        }
    }

    private static void addColumn(SQLiteDatabase db, String columnName) {
        // Failures such as a column that already exists are ignored through execQuietly.
        execQuietly(db, "ALTER TABLE password ADD COLUMN " + columnName + " INT;");
    }

    protected static void execQuietly(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException ignored) { }
    }
}
