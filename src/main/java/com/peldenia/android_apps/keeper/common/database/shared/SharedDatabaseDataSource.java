/*
 * Reads and updates single name/value rows in the shared settings table through
 * SharedDatabaseHelper, opening the database for each call and closing it before returning. get()
 * copies the first matching row into an in-memory MatrixCursor, so the result stays usable after
 * the real cursor and database are closed. update() writes the given values to the rows whose name
 * column equals the selection argument. The setting name is bound as a query parameter, not
 * concatenated into the SQL.
 */
package com.peldenia.android_apps.keeper.common.database.shared;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SharedDatabaseDataSource {
    @SuppressWarnings("unused")
    private static final String TAG = SharedDatabaseDataSource.class.getSimpleName();

    /**
     * Each selection has one placeholder for the setting name, and the provider always passes a
     * one-element array.
     */
    private static final String UPDATE_SELECTION   =  SharedDatabaseTable.Column.NAME + "= ?";
    private static final String QUERY_SELECTION =  SharedDatabaseTable.Column.NAME + " = ?";
    /**
     * Column order matters: get() reads index 0 as the name and index 1 as the value.
     */
    private static final String[] SELECT_PROJECTION = {
            SharedDatabaseTable.Column.NAME, SharedDatabaseTable.Column.VALUE };

    private final SharedDatabaseHelper databaseHelper;

    private final File databasePath;

    /**
     * @param context To access the application {@link android.content.Context}
     */
    SharedDatabaseDataSource(Context context) {
        this.databaseHelper = new SharedDatabaseHelper(context);
        this.databasePath = context.getDatabasePath(SharedDatabaseHelper.DATABASE_NAME);
    }

    /**
     * @param selectionArgs The setting(s) to query
     * @return The {@link android.database.Cursor} with the given setting
     */
    public Cursor get(final String[] selectionArgs) {
        MatrixCursor result = null;

        // Skips opening when the database file is absent, unreadable or a directory, because
        // getReadableDatabase() would otherwise create the file. The caller then gets null.
        if (databasePath.exists() && databasePath.canRead() && !databasePath.isDirectory()) {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query(SharedDatabaseTable.TABLE,
                        SELECT_PROJECTION,
                        QUERY_SELECTION,
                        selectionArgs,
                        null, null,
                        null);

                // Only the first match is copied, and further rows with the same name are ignored.
                // When nothing matches, result stays null.
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    String value = cursor.getString(1);

                    result = new MatrixCursor(SELECT_PROJECTION, 1);
                    result.addRow(new Object[] { name, value });
                }
            } finally {
                close(cursor);
                // The database is closed after each read, so the helper reopens it on the next
                // call.
                close(db);
            }
        }

        return result;
    }

    /**
     * @param values        The values to update
     * @param selectionArgs The setting(s) to update
     * @return The number of rows affected
     */
    public int update(final ContentValues values, final String[] selectionArgs) {
        // Unlike get(), this opens without checking the file, so it may create the database and
        // insert the default rows first. It returns 0 when no row has that name.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            return db.update(SharedDatabaseTable.TABLE,
                    values,
                    UPDATE_SELECTION,
                    selectionArgs);
        } finally{
            close(db);
        }
    }

    /**
     * @param db SQLiteDatabase object to close
     */
    private void close(SQLiteDatabase db) {
        if (db != null)
            db.close();
    }

    private void close(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }
}
