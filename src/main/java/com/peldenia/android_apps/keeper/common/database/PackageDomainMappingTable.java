/*
 * Creates and migrates a table that maps app package names to domains with failed-attempt
 * counters, and seeds one fixed package and domain pair.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.database.sqlite.SQLiteException;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class PackageDomainMappingTable {
    private static final String TAG = "PkgDomainMappingTable";

    public static final String TABLE = "package_domain_mapping";

    public static class Column {
        public static final String APP_PACKAGE = "app_package";
        public static final String DOMAIN = "domain";
        public static final String FAILED_ATTEMPT = "failed_attempt";
        public static final String FAILED_TIMESTAMP = "failed_timestamp";
    }

    protected static void onCreate(SQLiteDatabase db) {
        // UNIQUE(app_package, domain) ON CONFLICT IGNORE makes a repeated pair a silent no-op
        // instead of an error.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE +" ('"+ Column.APP_PACKAGE +"' TEXT, '"
                + Column.DOMAIN +"' TEXT, '"+ Column.FAILED_ATTEMPT+"' INTEGER,'"+Column.FAILED_TIMESTAMP + "' INTEGER,  UNIQUE("
                + Column.APP_PACKAGE +" , "+ Column.DOMAIN+ ") ON CONFLICT IGNORE);");
        addStingMobile(db);
    }

    /**
     * Example: oldVersion 143 skips the first branch, adds both counter columns with default 0,
     * then seeds the pair. Versions 140 and below get the full table, counters and seed included,
     * from onCreate and return early.
     */
    protected static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        if (oldVersion <= 140) {
            onCreate(db);
            return;
        }
        if (oldVersion <= 144) {
            try {
                db.execSQL("ALTER TABLE package_domain_mapping ADD COLUMN failed_attempt INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE package_domain_mapping ADD COLUMN failed_timestamp INTEGER DEFAULT 0");
            } catch (SQLiteException e) {
                // cant complain now
            }
        }
        if (oldVersion <= 161) {
            addStingMobile(db);
        }
    }

    /**
     * INSERT OR IGNORE together with the unique pair means running this again leaves a single row;
     * any SQLite error is ignored.
     */
    private static void addStingMobile(SQLiteDatabase db) {
        try {
            db.execSQL("INSERT OR IGNORE INTO package_domain_mapping (app_package, domain) VALUES ('com.intrepidnetworks.stingmobile', 'hockeyapp.net');");
        } catch (SQLiteException e) {
            // ignore
        }
    }
}
