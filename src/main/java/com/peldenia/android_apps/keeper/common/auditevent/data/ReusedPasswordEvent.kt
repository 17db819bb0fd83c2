/*
 * Audit event "reused_password" for one record. Each inputs() call returns a new one-entry map
 * with the record UID under EventInputs.RECORD_UID, which toString shows.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class ReusedPasswordEvent(val recordUid: String) : AuditEvent {
    override val keyName: String = "reused_password"
    override fun inputs(): Map<String, String> {
        return mapOf(EventInputs.RECORD_UID to recordUid)
    }

    override fun toString(): String {
        return "ReusedPasswordEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
