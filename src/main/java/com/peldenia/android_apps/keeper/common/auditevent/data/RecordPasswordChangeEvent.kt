/*
 * Audit event "record_password_change" for one record. Each inputs() call returns a new one-entry
 * map with the record UID under EventInputs.RECORD_UID, which toString shows.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class RecordPasswordChangeEvent(val recordUid: String) : AuditEvent {
    override val keyName = "record_password_change"
    override fun inputs(): Map<String, String> {
        return mapOf(EventInputs.RECORD_UID to recordUid)
    }

    override fun toString(): String {
        return "RecordPasswordChangeEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
