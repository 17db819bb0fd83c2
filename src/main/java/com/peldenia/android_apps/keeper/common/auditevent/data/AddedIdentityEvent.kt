/*
 * Audit event keyed "added_identity" with no inputs. It returns the shared empty map, and toString
 * prints both.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class AddedIdentityEvent : AuditEvent {
    override val keyName = "added_identity"
    override fun inputs(): Map<String, String> = noInputs
    override fun toString(): String {
        return "AddedIdentityEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
