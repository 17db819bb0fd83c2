/*
 * Audit event keyed "changed_payment_card" with no inputs. It returns the shared empty map, and
 * toString prints the key and inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class ChangedPaymentCardEvent : AuditEvent {
    override val keyName = "changed_payment_card"
    override fun inputs(): Map<String, String> = noInputs
    override fun toString(): String {
        return "ChangedPaymentCardEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
