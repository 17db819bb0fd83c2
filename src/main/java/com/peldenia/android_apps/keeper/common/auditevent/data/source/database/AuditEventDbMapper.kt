/*
 * Converts between audit events, database rows and ContentValues. An event becomes JSON, is
 * serialized to text, encrypted with the client key and paired with a freshly generated id.
 * Reading a cursor row yields the id and the still-encrypted blob, so no decryption happens here.
 * Events whose JSON is null or has no keys map to the shared empty sentinel, which callers compare
 * against to skip the insert.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source.database

import android.content.ContentValues
import android.database.Cursor

import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory

import org.json.JSONObject

class AuditEventDbMapper(private val jsonEventCreator: JsonEventCreator,
                         private val encrypter: AbstractEncrypterFactory) {

    /**
     * Reads the row the cursor is currently on, so the caller must have moved it onto a row whose
     * projection includes both columns.
     */
    fun cursorToAuditEventDbObject(cursor: Cursor): AuditEventDbObject {
        val id = cursor.getString(cursor.getColumnIndex(AuditEventTables.Column.ID))
        val eventData = cursor.getBlob(cursor.getColumnIndex(AuditEventTables.Column.EVENT_DATA))
        return AuditEventDbObject(id, eventData)
    }

    fun auditEventToAuditEventDbObject(auditEvent: AuditEvent): AuditEventDbObject {
        val json = jsonEventCreator.createEventJson(auditEvent)
        return if (json == null || isEmpty(json)) {
            EMPTY_AUDIT_EVENT_DB_OBJECT
        } else {
            val jsonAsString = json.toString()
            val encryptedJson = encryptWithClientKey(jsonAsString)
            // A fresh id per call, so saving the same event twice produces two distinct rows.
            val key = createKey()
            AuditEventDbObject(key, encryptedJson)
        }
    }

    fun auditEventDbObjectToContentValues(eventDbObject: AuditEventDbObject) =
            ContentValues().apply {
                put(AuditEventTables.Column.ID, eventDbObject.id)
                put(AuditEventTables.Column.EVENT_DATA, eventDbObject.eventData)
            }

    private fun createKey() = Uid().toString()

    private fun encryptWithClientKey(data: String) = encrypter.clientKeyEncrypter.encryptString(data)

    private fun isEmpty(json: JSONObject) = json.length() <= 0

    companion object {
        private const val TAG = "AuditEventDbMapper"
    }

}
