/*
 * Immutable detail-screen state for a payment card PIN: its field id, title, PIN text and mask
 * state, compared and copied by value.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardRefPinDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val pin: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
