/*
 * Audit event keyed copy_password on the Standard channel; each read of inputs builds a fresh
 * one-entry map from record_uid to recordUid.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class CopyPasswordEvent(val recordUid: String) : AramAuditEvent {
    override val keyName = "copy_password"
    override val channel: AuditEventChannel = AuditEventChannel.Standard
    override val inputs: Map<String, String>
        get() = mapOf("record_uid" to recordUid)

    override fun toString(): String {
        return "CopyPasswordEvent{keyName=$keyName, inputs=$inputs}"
    }
}
