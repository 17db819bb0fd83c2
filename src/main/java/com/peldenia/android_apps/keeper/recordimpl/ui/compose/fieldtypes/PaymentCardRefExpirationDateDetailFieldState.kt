/*
 * Holds the expiration date row of a payment card detail view.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Like the CVV row, this row is maskable and clickable and carries a maskState. The date is kept
 * as a String with no parsing here.
 */
data class PaymentCardRefExpirationDateDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val expirationDate: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
