package com.peldenia.android_apps.keeper.common.database.shared;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Definitions and default values for the SharedSettings database.
 */
public class SharedDatabaseTable {
    @SuppressWarnings("unused")
    private static final String TAG = SharedDatabaseTable.class.getSimpleName();

    /**
     * The keys are the only setting names the facade and provider accept. A non-String default,
     * including null, is stored as an empty string.
     */
    public static final Map<String, Object> DEFAULTS;
    static {
        DEFAULTS = new HashMap<>();
        DEFAULTS.put(Row.ACCOUNTS, null);
        DEFAULTS.put(Row.DEFAULT_ACCOUNT, null);
        DEFAULTS.put(Row.ORIGINAL_ACCOUNT, null);
    }

    public static final String TABLE = "shared_settings";

    /**
     * Table columns
     */
    public interface Column {
        String _ID = "pk";
        String NAME = "name";
        String VALUE = "value";
    }

    /**
     * Values for the row names
     */
    public interface Row {
        String ACCOUNTS = "account_name";
        String DEFAULT_ACCOUNT = "default_account";
        String ORIGINAL_ACCOUNT = "original_account";
    }

    /**
     * Row identifiers
     */
    public interface RowUri {
        /**
         * These are the codes UriMatcher returns, so each must be distinct and must differ from
         * UriMatcher.NO_MATCH (-1).
         */
        int ACCOUNTS_URI = 1;
        int DEFAULT_ACCOUNT_URI = 2;
        int ORIGINAL_ACCOUNT_URI = 3;
    }

    private static Map<String, Integer> rowToUriMap;
    static {
        rowToUriMap = new HashMap<>();
        rowToUriMap.put(Row.ACCOUNTS, RowUri.ACCOUNTS_URI);
        rowToUriMap.put(Row.DEFAULT_ACCOUNT, RowUri.DEFAULT_ACCOUNT_URI);
        rowToUriMap.put(Row.ORIGINAL_ACCOUNT, RowUri.ORIGINAL_ACCOUNT_URI);
    }

    /**
     * @param db Database to create settings table
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(getCreateTableSql());
        updateSettings(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updateSettings(db);
    }

    /**
     * A linear scan over the registered rows. It returns null for any unregistered code, including
     * NO_MATCH.
     */
    public static String getRowNameForUri(int matchingUri) {
        // Find the name for the given URI
        for (String name: rowToUriMap.keySet()) {
            int nameUri = rowToUriMap.get(name);
            if (matchingUri == nameUri) {
                // We found the match
                return name;
            }
        }

        return null;
    }

    /**
     * Add any new values in DEFAULTS to the database.
     */
    private static void updateSettings(SQLiteDatabase db) {
        // An SQLException ends the loop and is passed on to the caller, so the create or upgrade
        // fails rather than leaving rows missing.
        try {
            // Only names that have no row yet are inserted, so existing values survive both create
            // and upgrade.
            for (String key : DEFAULTS.keySet()) {
                Cursor cursor = null;
                try {
                    String[] columns = { Column.NAME };
                    String selection = Column.NAME + " = ?";
                    String[] selectionArgs = { key };
                    cursor = db.query(TABLE, columns, selection, selectionArgs, null, null, null);

                    if (cursor.getCount() == 0) {
                        // Not found.  Add the default values to the database
                        ContentValues values = new ContentValues();
                        values.put(Column.NAME, key);
                        values.put(Column.VALUE,
                                DEFAULTS.get(key) instanceof String ? (String)DEFAULTS.get(key) : "");
                        db.insert(TABLE, null, values);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (SQLException e) {
            throw e;
        }
    }

    private static String getCreateTableSql() {
        // The NAME column has no unique constraint. One row per name holds only because
        // updateSettings checks for a row before inserting.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " ( "
                + "'" + Column._ID + "' INTEGER PRIMARY KEY AUTOINCREMENT," // 0
                + "'" + Column.NAME + "' char(16),"
                + "'" + Column.VALUE + "' BLOB"
                + ");";
    }
}
