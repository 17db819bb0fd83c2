/*
 * Holds the SQL for the analytics event table and the hooks that create it on a fresh database or
 * on upgrade.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class AnalyticsTable {

    private static final String SQL_CREATE_EVENTS =
            "CREATE TABLE IF NOT EXISTS " + AnalyticsContract.Event.TABLE_NAME + " (" +
                    AnalyticsContract.Event._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    AnalyticsContract.Event.COLUMN_NAME_EVENT_DATA + " TEXT)";

    private static final String TAG = "AnalyticsTable";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_EVENTS);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases upgraded from version 162 or lower get the table. IF NOT EXISTS makes this a
        // no-op where the table already exists.
        if(oldVersion <= 162) {
            onCreate(db);
        }
    }
}
