/*
 * Holds the read-only data of a bank account number: id, title, raw number and mask state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Implements the detail, maskable and clickable roles, so it can go to onFieldClick.
 */
data class BankAccountNumberDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val accountNumber: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
