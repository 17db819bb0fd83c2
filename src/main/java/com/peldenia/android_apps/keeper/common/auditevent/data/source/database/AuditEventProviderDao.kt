/*
 * Stores audit events in the audit_events table. Saving is gated by the auditing check and skips
 * events the mapper reduces to the empty sentinel. Reads return every row without decrypting, and
 * deletion removes ids in bounded batches.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source.database

import android.content.ContentValues
import android.database.Cursor

import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.source.AuditEventProvider

import io.requery.android.database.sqlite.SQLiteDatabase

class AuditEventProviderDao(private val database: SQLiteDatabase,
                            private val mapper: AuditEventDbMapper,
                            private val isAuditingEnabled: () -> Boolean) : AuditEventProvider {

    /**
     * Steps the cursor until moveToNext returns false, mapping each row in turn; use closes the
     * cursor even if mapping throws.
     */
    override fun getAuditEvents(): List<AuditEventDbObject> = queryAllAuditEvents(database).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor else null }
                .map { mapper.cursorToAuditEventDbObject(it) }
                .toList()
    }

    private fun queryAllAuditEvents(database: SQLiteDatabase): Cursor {
        return database.query(AuditEventTables.AUDIT_EVENTS,
                AuditEventTables.Column.allAttributes,
                null,
                null,
                null,
                null,
                null)
    }

    override fun saveEvent(auditEvent: AuditEvent) {
        if (!isAuditingEnabled()) return

        val auditEventDbObject = mapper.auditEventToAuditEventDbObject(auditEvent)

        if (auditEventDbObject == EMPTY_AUDIT_EVENT_DB_OBJECT)
            return

        val contentValues = mapper.auditEventDbObjectToContentValues(auditEventDbObject)
        database.insert(AuditEventTables.AUDIT_EVENTS, null, contentValues)
    }

    override fun clearEvents(idsToRemove: List<String>): Boolean {
        // An empty list deletes nothing and counts as success.
        if (idsToRemove.isEmpty()) return true
        // Deletes in chunks of at most 999 ids so each statement stays within the bound-argument
        // limit; for example, 2,500 ids run as 999, 999 and 502. Returns true only if the summed
        // deleted counts equal the list size, so duplicate or already-absent ids make it return
        // false.
        return idsToRemove.chunked(MAX_BOUND_ARGS).map { chunk ->
            // One bound placeholder per id
            val queryBuilder = "${AuditEventTables.Column.ID} IN ( " + chunk.joinToString { "?" } + " )"
            database.delete(AuditEventTables.AUDIT_EVENTS, queryBuilder, chunk.toTypedArray())
        }.sum() == idsToRemove.size
    }

    companion object {
        private const val TAG = "AuditEventProviderDao"
        // Lowest default SQLITE_MAX_VARIABLE_NUMBER across SQLite versions.
        private const val MAX_BOUND_ARGS = 999
    }
}
