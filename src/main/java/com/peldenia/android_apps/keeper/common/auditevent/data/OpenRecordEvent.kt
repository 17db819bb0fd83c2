/*
 * Audit event "open_record", built by AuditEventUtil.sendOpenRecordEvent. inputs() returns a new
 * map with the record UID under EventInputs.RECORD_UID.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class OpenRecordEvent(val recordUid: String) : AuditEvent {
    override val keyName = "open_record"
    override fun inputs(): Map<String, String> {
        return mapOf(EventInputs.RECORD_UID to recordUid)
    }

    override fun toString(): String {
        return "OpenRecordEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
