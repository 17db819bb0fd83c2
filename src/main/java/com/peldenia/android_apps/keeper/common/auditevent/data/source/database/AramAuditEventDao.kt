/*
 * Persists audit events in the audit_events table. insertEvent converts an event to JSON, encrypts
 * the string with a newly created encrypter and inserts it under a fresh uid with an is_bi flag.
 * readEvents returns the pk and encrypted blob of the rows for one flag value, and deleteByIds
 * removes rows by pk in batches.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source.database

import android.content.ContentValues
import android.database.Cursor
import com.peldenia.android_apps.keeper.common.auditevent.data.AramAuditEvent
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlin.io.use
import org.json.JSONObject

class AramAuditEventDao(
    private val databaseProvider: AuditSQLiteDatabaseProvider,
    private val jsonEventCreator: JsonEventCreator,
    private val encrypterFactory: AbstractEncrypterFactory
) {

    private val database: SQLiteDatabase
        get() = databaseProvider.getDatabase()

    fun insertEvent(auditEvent: AramAuditEvent, isBi: Boolean) {
        val dbObject = auditEvent.toDbObject()
        // Events whose JSON is null or has no keys become the empty marker and are dropped without
        // any write.
        if (dbObject == emptyAuditEventDbObject) return

        val values = dbObject.toContentValues(isBi = isBi)
        database.insert(
            "audit_events",
            null,
            values,
        )
    }

    /**
     * Walks the cursor with moveToNext until it is exhausted; a null cursor yields an empty list,
     * and use closes the cursor afterwards.
     */
    fun readEvents(isBi: Boolean): List<AuditEventDbObject> =
        database.queryEvents(isBi).use { cursor ->
            generateSequence { if (cursor != null && cursor.moveToNext()) cursor else null }
                .map { mapCursorToDbObject(it) }
                .toList()
        }

    fun deleteByIds(idsToRemove: List<String>): Boolean {
        // An empty list counts as success without touching the database.
        if (idsToRemove.isEmpty()) return true

        val sqLiteDatabase = database
        var totalDeleted = 0
        // Splits the ids into batches of at most 500 so each DELETE binds at most 500 parameters;
        // for example, 1,200 ids run as 500, 500 and 200.
        idsToRemove.chunked(500).forEach { batch ->
            totalDeleted += sqLiteDatabase.deleteBatch(batch)
        }
        // True only if every id removed exactly one row; ids already gone or listed twice make the
        // total fall short and return false.
        return totalDeleted == idsToRemove.size
    }

    private fun AramAuditEvent.toDbObject(): AuditEventDbObject {
        val json = jsonEventCreator.create(this)
        if (json == null || json.isEmptyJson()) {
            return emptyAuditEventDbObject
        }

        val jsonString = json.toString()
        val encryptedPayload = jsonString.encrypt()
        return AuditEventDbObject(
            pk = generateUid(),
            eventData = encryptedPayload,
        )
    }

    private fun JSONObject.isEmptyJson(): Boolean = length() <= 0

    private fun AuditEventDbObject.toContentValues(
        isBi: Boolean,
    ): ContentValues {
        return ContentValues().apply {
            put("pk", pk)
            put("event_data", eventData)
            // Stored from the Boolean and matched by queryEvents with 1 or 0.
            put("is_bi", isBi)
        }
    }

    private fun generateUid() = Uid().toString()

    private fun SQLiteDatabase.queryEvents(isBi: Boolean): Cursor? =
        query(
            "audit_events",
            AuditEventTables.Column.projection(),
            "is_bi = ?",
            arrayOf(if (isBi) 1 else 0),
            null,
            null,
            null,
        )

    private fun mapCursorToDbObject(cursor: Cursor): AuditEventDbObject {
        val pk = cursor.getString(cursor.getColumnIndexOrThrow("pk"))
        val eventData = cursor.getBlob(cursor.getColumnIndexOrThrow("event_data"))
        return AuditEventDbObject(
            pk = pk,
            eventData = eventData,
        )
    }

    private fun String.encrypt(): ByteArray {
        return encrypterFactory.createEncrypter().encrypt(this)
    }

    private fun SQLiteDatabase.deleteBatch(idsToRemove: List<String>): Int {
        // Builds one placeholder per id, so three ids give "?, ?, ?" and the ids are bound as
        // arguments rather than joined into the SQL.
        val placeholders = idsToRemove.joinToString { "?" }

        return delete(
            "audit_events",
            "pk IN ( $placeholders )",
            idsToRemove.toTypedArray(),
        )
    }

    interface AuditSQLiteDatabaseProvider {
        fun getDatabase(): SQLiteDatabase
    }

    companion object
}
