/*
 * Reads and writes single rows of the shared_settings table in keeper-shared.sql, opening the
 * database for each call and closing it again before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SharedSettingsStore {

    private static final String[] PROJECTION = {"name", "value"};
    private final SharedSettingsDbHelper dbHelper;
    private final File dbFile;

    public SharedSettingsStore(Context context) {
        dbHelper = new SharedSettingsDbHelper(context);
        dbFile = context.getDatabasePath("keeper-shared.sql");
    }

    /**
     * selection supplies the argument for name = ?, so it holds the setting name. Returns null
     * when the database file is absent, unreadable or a directory, or when no row matches;
     * otherwise the row is copied into a one-row MatrixCursor so the database cursor and
     * connection can be closed before the result is returned.
     */
    public Cursor querySetting(String[] selection) {
        Cursor result = null;

        if(dbFile.exists() && dbFile.canRead() && !dbFile.isDirectory()) {
            Cursor cursor = null;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                String name = null;
                String value;
                cursor = db.query("shared_settings", PROJECTION, "name = ?", selection, null, null, null);

                if(cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                    value = cursor.getString(1);
                    result = new MatrixCursor(PROJECTION, 1);
                    ((MatrixCursor) result).addRow(new Object[]{name, value});
                }
            } finally {
                closeCursor(cursor);
                closeDatabase(db);
            }
        }

        return result;
    }

    /**
     * Returns the number of rows updated, 0 when no setting has that name; no row is inserted.
     */
    public int updateSetting(ContentValues values, String[] selection) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result;
        try {
            result = db.update("shared_settings", values, "name= ?", selection);
        } finally {
            closeDatabase(db);
        }
        return result;
    }

    private void closeDatabase(SQLiteDatabase db) {
        if(db != null) {
            db.close();
        }
    }

    private void closeCursor(Cursor cursor) {
        if(cursor != null) {
            cursor.close();
        }
    }
}
