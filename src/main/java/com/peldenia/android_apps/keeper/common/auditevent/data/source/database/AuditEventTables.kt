/*
 * Defines the audit_events table name, its two columns and its schema: a text primary key plus a
 * blob of event data. Creation uses IF NOT EXISTS, so the upgrade path can safely rerun it for any
 * database at or below version 175.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source.database

import io.requery.android.database.sqlite.SQLiteDatabase

object AuditEventTables {
    interface Column {
        companion object {
            const val ID = "pk"
            const val EVENT_DATA = "event_data"
            val allAttributes = arrayOf(ID, EVENT_DATA)
        }
    }
    const val AUDIT_EVENTS = "audit_events"

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql())
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion <= 175) {
            onCreate(db)
        }
    }

    private fun createTableSql(): String {
        return "CREATE TABLE IF NOT EXISTS $AUDIT_EVENTS ( '${Column.ID}' TEXT PRIMARY KEY,'${Column.EVENT_DATA}' BLOB );"
    }

    private const val TAG = "AuditEventTables"
}
