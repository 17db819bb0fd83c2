package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

/** The parts of a payment card field. */
data class PaymentCardFieldData(
    val cardNumber: String,
    val cardExpirationDate: String,
    val cardSecurityCode: String
) {
    /** True when every part is empty or whitespace only. */
    val isAllBlank: Boolean
        get() = cardNumber.isBlank() && cardExpirationDate.isBlank() && cardSecurityCode.isBlank()
}
