/*
 * Holds what a read-only card number field shows (title, number and mask state) under an
 * overridden id, and marks it maskable and clickable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardNumberDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val cardNumber: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
