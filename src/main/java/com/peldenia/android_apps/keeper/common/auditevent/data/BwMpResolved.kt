/*
 * Audit event keyed "bw_mp_resolved" that carries no inputs, giving an empty map on each call.
 * toString prints the key and inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class BwMpResolved : AuditEvent {
    override val keyName = "bw_mp_resolved"
    override fun inputs(): Map<String, String> = emptyMap()
    override fun toString(): String {
        return "BwMpResolved{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                '}'
    }
}
