/*
 * Prepares stored audit events for upload. It decrypts each event's data with the client key
 * encrypter, reads the bytes as a string and parses it as a JSON object.
 */
package com.peldenia.android_apps.keeper.common.auditevent.upload

import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.AuditEventDbObject
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import org.json.JSONArray
import org.json.JSONObject

/**
 * Decrypt & format a list of audit events to be uploaded
 */
class UploadMapper(private val encrypter: AbstractEncrypterFactory) {
    fun eventsToJsonArray(auditEvents: List<AuditEventDbObject>): JSONArray {
        // Keeps the input order and skips blank or literal "null" text. Any other text that is not
        // valid JSON makes JSONObject throw, which ends the whole mapping.
        return auditEvents.asSequence()
            .map { String(decrypt(it.eventData)) }
            .filter { it.isNotBlank() && "null" != it }
            .map { JSONObject(it) }
            .fold(JSONArray()) { jsonArray, jsonObject -> jsonArray.put(jsonObject) }
    }

    private fun decrypt(data: ByteArray): ByteArray {
        return encrypter.getClientKeyEncrypter().decrypt(data)
    }
}
