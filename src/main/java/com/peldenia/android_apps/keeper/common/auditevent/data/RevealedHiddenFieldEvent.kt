/*
 * Standard-channel audit event keyed revealed_hidden_field; each inputs read returns a fresh
 * single-entry map from record_uid to recordUid, shown by toString.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class RevealedHiddenFieldEvent(val recordUid: String) : AramAuditEvent {
    override val keyName = "revealed_hidden_field"
    override val channel: AuditEventChannel = AuditEventChannel.Standard
    override val inputs: Map<String, String>
        get() = mapOf("record_uid" to recordUid)

    override fun toString(): String {
        return "RevealedHiddenFieldEvent{keyName=$keyName, inputs=$inputs}"
    }
}
