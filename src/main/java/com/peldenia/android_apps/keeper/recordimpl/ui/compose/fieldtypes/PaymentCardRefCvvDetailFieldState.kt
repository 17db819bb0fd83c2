/*
 * Holds the CVV row of a payment card detail view.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Unlike the cardholder name row, this row is maskable as well as clickable, so it carries a
 * maskState next to the cvv text.
 */
data class PaymentCardRefCvvDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val cvv: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
