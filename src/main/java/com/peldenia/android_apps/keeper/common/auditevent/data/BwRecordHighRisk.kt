/*
 * Audit event keyed "bw_record_high_risk" with no inputs. inputs() returns an empty map on each
 * call, and toString prints the key and inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class BwRecordHighRisk : AuditEvent {
    override val keyName = "bw_record_high_risk"
    override fun inputs(): Map<String, String> = emptyMap()
    override fun toString(): String {
        return "BwRecordHighRisk{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                '}'
    }
}
