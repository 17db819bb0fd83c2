package com.peldenia.android_apps.keeper.common.database;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by column name. A missing column throws
 * IllegalArgumentException; a NULL value reads as null, 0 or false.
 */
public final class DB {

    private DB() {
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static byte[] getBlob(Cursor cursor, String column) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /** Booleans are stored as 1 or 0; any nonzero value reads as true. */
    public static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }
}
