/*
 * Holds the cardholder name row of a payment card detail view, as a clickable child with its own
 * title.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardRefCardholderNameDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val cardholderName: String
) : RecordDetailFieldState, ClickableDetailFieldState
