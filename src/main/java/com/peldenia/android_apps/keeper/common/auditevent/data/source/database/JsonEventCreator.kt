/*
 * Builds the JSON body for one audit event: its key name, the current time in whole seconds since
 * the epoch, and its inputs map as a nested object when that map is non-empty. A JSONException
 * yields null, which the mapper treats the same as an empty event.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source.database

import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent

import org.json.JSONException
import org.json.JSONObject

class JsonEventCreator {
    fun createEventJson(auditEvent: AuditEvent): JSONObject? =
            try {
                JSONObject().apply {
                    if (auditEvent.inputs().isNotEmpty()) {
                        put(INPUTS, toJsonObject(auditEvent.inputs()))
                    }
                    put(AUDIT_EVENT_TYPE, auditEvent.keyName)
                    put(EVENT_TIME, System.currentTimeMillis() / 1000)
                }
            } catch (e: JSONException) {
                null
            }

    private fun toJsonObject(map: Map<String, String>): JSONObject =
            map.keys.fold(JSONObject()) { acc, key -> acc.put(key, map[key]) }

    companion object {
        private const val TAG = "JsonEventCreator"
        const val AUDIT_EVENT_TYPE = "audit_event_type"
        const val EVENT_TIME = "event_time"
        const val INPUTS = "inputs"
    }
}
