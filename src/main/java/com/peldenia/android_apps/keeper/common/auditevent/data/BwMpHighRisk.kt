/*
 * Audit event keyed "bw_mp_high_risk" that carries no inputs, giving an empty map on each call.
 * toString prints the key and inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class BwMpHighRisk : AuditEvent {
    override val keyName = "bw_mp_high_risk"
    override fun inputs(): Map<String, String> = emptyMap()
    override fun toString(): String {
        return "BwMpHighRisk{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                '}'
    }
}
