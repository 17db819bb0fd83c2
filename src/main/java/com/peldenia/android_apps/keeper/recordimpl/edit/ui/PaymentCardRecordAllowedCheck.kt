/*
 * Reports whether payment card records are allowed by asking the view model's record type
 * enforcement helper.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

class PaymentCardRecordAllowedCheck(private val model: RecordEditViewModel) {
    suspend operator fun invoke(): Boolean {
        return model.recordTypeEnforcementHelper.isPaymentCardRecordAllowed()
    }
}
