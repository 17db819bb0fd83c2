/*
 * Carries a payment card save outcome; UpdatePaymentCard pairs NO_UPDATES with a null card and the
 * other outcomes with the resulting card.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard

class UpdatePaymentCardResult(val outcome: Outcome, val paymentCard: PaymentCard?) {

    enum class Outcome {
        NEW_PAYMENT_CARD,
        PAYMENT_CARD_UPDATED,
        NO_UPDATES
    }
}
