/*
 * Audit event keyed "added_payment_card" with no inputs. It returns the shared empty map, and
 * toString prints both.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class AddedPaymentCardEvent : AuditEvent {
    override val keyName = "added_payment_card"
    override fun inputs(): Map<String, String> = noInputs
    override fun toString(): String {
        return "AddedPaymentCardEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
