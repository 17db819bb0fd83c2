/*
 * Audit event keyed "bw_mp_ignored" that carries no inputs, giving an empty map on each call.
 * toString prints the key and inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class BwMpIgnored : AuditEvent {
    override val keyName = "bw_mp_ignored"
    override fun inputs(): Map<String, String> = emptyMap()
    override fun toString(): String {
        return "BwMpIgnored{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                '}'
    }
}
