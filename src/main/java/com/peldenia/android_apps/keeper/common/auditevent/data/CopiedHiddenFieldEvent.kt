/*
 * Audit event keyed copied_hidden_field on the Standard channel; each read of inputs builds a new
 * one-entry map of record_uid to recordUid.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class CopiedHiddenFieldEvent(val recordUid: String) : AramAuditEvent {
    override val keyName = "copied_hidden_field"
    override val channel: AuditEventChannel = AuditEventChannel.Standard
    override val inputs: Map<String, String>
        get() = mapOf("record_uid" to recordUid)

    override fun toString(): String {
        return "CopiedHiddenFieldEvent{keyName=$keyName, inputs=$inputs}"
    }
}
