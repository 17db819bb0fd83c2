/*
 * Audit event "record_restored" for one record. Each inputs() call returns a new one-entry map
 * with the record UID under EventInputs.RECORD_UID, which toString shows.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class RecordRestoredEvent(val recordUid: String) : AuditEvent {
    override val keyName: String = "record_restored"
    override fun inputs(): Map<String, String> {
        return mapOf(EventInputs.RECORD_UID to recordUid)
    }

    override fun toString(): String {
        return "RecordRestoredEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
