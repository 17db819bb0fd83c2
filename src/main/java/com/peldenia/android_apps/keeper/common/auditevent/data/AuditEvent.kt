/*
 * The contract for every audit event: a key name plus a map of string inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

interface AuditEvent {
    val keyName: String
    fun inputs(): Map<String, String>
}
