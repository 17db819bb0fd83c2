/*
 * Contract each audit event implements: a key name, a channel and string inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

interface AramAuditEvent {
    val keyName: String
    val channel: AuditEventChannel
    val inputs: Map<String, String>
}
