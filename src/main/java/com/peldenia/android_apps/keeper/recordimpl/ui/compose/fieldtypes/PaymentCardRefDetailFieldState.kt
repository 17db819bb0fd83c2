/*
 * Groups five row states of a payment card detail view under one root field state, which is also a
 * parent field state. outerTitle may be null.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardRefDetailFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val cardNumberFieldState: PaymentCardRefNumberDetailFieldState,
    val cvvFieldState: PaymentCardRefCvvDetailFieldState,
    val expirationDateFieldState: PaymentCardRefExpirationDateDetailFieldState,
    val pinFieldState: PaymentCardRefPinDetailFieldState,
    val cardholderNameFieldState: PaymentCardRefCardholderNameDetailFieldState,
) : RecordDetailFieldState, RootDetailFieldState, ParentDetailFieldState {
    /**
     * Builds a new list on each read, always in this order: number, CVV, expiration date, PIN,
     * cardholder name. Code that walks the children sees them in that order.
     */
    override val children: List<ClickableDetailFieldState> get() = listOf(
        cardNumberFieldState,
        cvvFieldState,
        expirationDateFieldState,
        pinFieldState,
        cardholderNameFieldState
    )
}
