/*
 * Immutable detail-screen state for a payment card number: its field id, title, number text and
 * mask state, compared and copied by value.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardRefNumberDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val cardNumber: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
