/*
 * Holds the immutable detail-screen state of a payment card CVV: its id, title, the CVV text and
 * its mask state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardCvvDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val cvv: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
