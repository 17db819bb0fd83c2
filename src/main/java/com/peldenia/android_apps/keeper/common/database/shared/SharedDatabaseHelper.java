package com.peldenia.android_apps.keeper.common.database.shared;

import android.content.Context;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper that doesn't do much.
 *
 */
public class SharedDatabaseHelper extends SQLiteOpenHelper {
    @SuppressWarnings("unused")
    private static final String TAG = SharedDatabaseHelper.class.getSimpleName();

    public static final String DATABASE_NAME = "keeper-shared.sql";
    /**
     * Raising this version runs onUpgrade. That only inserts missing default rows and never
     * changes the table schema.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * @param context To access the application {@link android.content.Context}
     */
    public SharedDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the underlying database with table name and column names taken from the
     * SharedDatabaseTable class.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        SharedDatabaseTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SharedDatabaseTable.onUpgrade(db, oldVersion, newVersion);
    }
}
