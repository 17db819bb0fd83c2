package com.peldenia.android_apps.keeper.common.database.shared;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Process-wide singleton that reads and writes the shared settings only through the content
 * provider, never through the database file.
 */
public class SharedDatabaseFacade {
    @SuppressWarnings("unused")
    private static final String TAG = SharedDatabaseFacade.class.getSimpleName();

    public static final SharedDatabaseFacade INSTANCE = new SharedDatabaseFacade();

    private SharedDatabaseFacade() {}

    /**
     * @param rowName Currently supported names can be found in {@link SharedDatabaseTable#DEFAULTS}
     */
    public void set(Context context, String rowName, String value) {
        // An unknown name throws IllegalArgumentException here, before any provider call. The row
        // count from update() is not passed back to the caller.
        verifyRowName(rowName);

        ContentValues values = new ContentValues();
        values.put(SharedDatabaseTable.Column.VALUE, value);

        Uri contentUri = SharedDatabaseProvider.getContentUri(context, rowName);
        context.getContentResolver().update(contentUri, values, null, null);
    }

    /**
     * @param rowName Currently supported names can be found in {@link SharedDatabaseTable#DEFAULTS}
     * @return The value for the given row name
     */
    public String get(Context context, String rowName) {
        verifyRowName(rowName);

        ContentValues values = new ContentValues();
        values.put(SharedDatabaseTable.Column.NAME, rowName);

        Uri contentUri = SharedDatabaseProvider.getContentUri(context, rowName);
        String value = null;

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);

            // Column 0 is the name and column 1 is the value, in the order of the data source
            // projection. Null is returned when the provider gives no row.
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                value = cursor.getString(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }

    private void verifyRowName(String rowName) {
        if (!SharedDatabaseTable.DEFAULTS.containsKey(rowName)) {
            throw new IllegalArgumentException(
                    "Unknown setting '" + rowName + "' (must add it to SharedDatabaseTable)");
        }
    }
}
