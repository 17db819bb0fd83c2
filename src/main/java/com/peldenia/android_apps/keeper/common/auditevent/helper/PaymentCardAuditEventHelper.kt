/*
 * Records one audit event per payment card save, picking an added or changed event by whether an
 * earlier card is given.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.AddedPaymentCardEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.ChangedPaymentCardEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard

class PaymentCardAuditEventHelper(private val auditor: EventAuditor = defaultEventAuditor) {

    fun auditSavePaymentCardEvent(originalCard: PaymentCard?) {
        // A null card means there was no earlier version, so the save counts as an addition; any
        // non-null card yields a changed event, even if nothing differs.
        if (originalCard == null) {
            auditor.auditEvent(AddedPaymentCardEvent())
        } else {
            auditor.auditEvent(ChangedPaymentCardEvent())
        }
    }
}
