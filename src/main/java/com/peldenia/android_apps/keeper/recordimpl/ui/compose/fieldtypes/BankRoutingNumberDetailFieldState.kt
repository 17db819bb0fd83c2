/*
 * Immutable detail state showing a bank routing number under a title.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * No masking is applied here: the number and its RecordDetailMaskState are kept side by side.
 */
data class BankRoutingNumberDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val routingNumber: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
