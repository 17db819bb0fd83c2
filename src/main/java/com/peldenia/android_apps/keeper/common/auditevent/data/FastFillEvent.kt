/*
 * Audit event "fast_fill", built by AuditEventUtil.sendAutoFillEvent. inputs() builds a new map
 * with the UID under "record_uid", the same string as EventInputs.RECORD_UID.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class FastFillEvent(val recordUid: String) : AuditEvent {
    override val keyName = "fast_fill"
    override fun inputs(): Map<String, String> {
        return mapOf("record_uid" to recordUid)
    }

    override fun toString(): String {
        return "FastFillEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
