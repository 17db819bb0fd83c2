/*
 * Standard-channel audit event keyed revealed_password; inputs is recomputed per access as one
 * record_uid entry holding recordUid, which toString includes.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class RevealedPasswordEvent(val recordUid: String) : AramAuditEvent {
    override val keyName = "revealed_password"
    override val channel: AuditEventChannel = AuditEventChannel.Standard
    override val inputs: Map<String, String>
        get() = mapOf("record_uid" to recordUid)

    override fun toString(): String {
        return "RevealedPasswordEvent{keyName=$keyName, inputs=$inputs}"
    }
}
