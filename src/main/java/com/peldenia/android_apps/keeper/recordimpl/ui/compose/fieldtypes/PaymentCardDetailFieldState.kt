/*
 * Groups the read-only card number, expiration date and CVV sub-states under one id, so code that
 * handles parent fields reaches them through children.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardDetailFieldState(
    override val id: RecordUiFieldId,
    val cardNumberFieldState: PaymentCardNumberDetailFieldState,
    val expirationDateFieldState: PaymentCardExpirationDateDetailFieldState,
    val cvvFieldState: PaymentCardCvvDetailFieldState
) : RecordDetailFieldState, RootDetailFieldState, ParentDetailFieldState {
    /**
     * Builds a new list on each read, ordered number, expiration date, CVV.
     */
    override val children: List<RecordDetailFieldState>
        get() = listOf(cardNumberFieldState, expirationDateFieldState, cvvFieldState)
}
