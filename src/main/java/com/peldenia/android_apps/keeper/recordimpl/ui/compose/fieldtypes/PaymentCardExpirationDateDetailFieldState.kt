/*
 * Holds a card expiration date's detail-view state (its title, the date text and a mask state) and
 * marks it as maskable and clickable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardExpirationDateDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val expirationDate: String,
    val maskState: RecordDetailMaskState
): RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
