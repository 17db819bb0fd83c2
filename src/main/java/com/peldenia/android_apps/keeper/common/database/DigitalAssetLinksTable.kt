/*
 * Defines the digital_asset_links SQLite table. The table is created on a fresh database or when
 * upgrading from a schema version below 165. Column holds the column names used in the CREATE
 * statement.
 */
package com.peldenia.android_apps.keeper.common.database

import io.requery.android.database.sqlite.SQLiteDatabase

object DigitalAssetLinksTable {

    private val TAG = "DigitalAssetLinksTable"

    val TABLE = "digital_asset_links"

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(getCreateTableSql())
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Upgrades from versions 165 and above leave the table untouched. IF NOT EXISTS keeps a
        // repeated create harmless.
        if (oldVersion < 165) {
            onCreate(db)
        }
    }

    private fun getCreateTableSql(): String {
        // Column names are single-quoted, giving 'pk' INTEGER PRIMARY KEY AUTOINCREMENT,'domain'
        // char(16), and so on through 'time_checked' INTEGER. The linked column defaults to 0.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " ( '" +
                Column._ID + "' INTEGER " +
                "PRIMARY KEY " +
                "AUTOINCREMENT," +
                "'" +

                Column.DOMAIN + "' " +
                "char(16)," +

                "'" +
                Column.PACKAGE_NAME + "' " +
                "char(16)," +

                "'" +
                Column.SHA256_CERT_FINGERPRINT + "' " +
                "char(16)," +

                "'" +
                Column.MAX_AGE + "' " +
                "REAL," +

                "'" +
                Column.LINKED + "' " +
                "INTEGER default 0," +

                "'" +
                Column.TIME_CHECKED + "' " +
                "INTEGER);"
    }

    interface Column {
        companion object {
            /**
             * The primary key column is named pk, not _id.
             */
            val _ID = "pk"
            val DOMAIN = "domain"
            val PACKAGE_NAME = "package_name"
            val SHA256_CERT_FINGERPRINT = "sha256_cert_fingerprint"
            val MAX_AGE = "max_age"
            val TIME_CHECKED = "time_checked"
            val LINKED = "linked"
        }
    }
}
