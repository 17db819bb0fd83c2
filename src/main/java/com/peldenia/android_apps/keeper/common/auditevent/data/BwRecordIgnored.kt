/*
 * Audit event keyed "bw_record_ignored" with no inputs. inputs() returns an empty map on each
 * call, and toString prints the key and inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class BwRecordIgnored : AuditEvent {
    override val keyName = "bw_record_ignored"
    override fun inputs(): Map<String, String> = emptyMap()
    override fun toString(): String {
        return "BwRecordIgnored{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                '}'
    }
}
