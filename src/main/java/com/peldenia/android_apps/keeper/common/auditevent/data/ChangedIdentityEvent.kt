/*
 * Audit event keyed "changed_identity" with no inputs. It returns the shared empty map, and
 * toString prints the key and inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class ChangedIdentityEvent : AuditEvent {
    override val keyName = "changed_identity"
    override fun inputs(): Map<String, String> = noInputs
    override fun toString(): String {
        return "ChangedIdentityEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
