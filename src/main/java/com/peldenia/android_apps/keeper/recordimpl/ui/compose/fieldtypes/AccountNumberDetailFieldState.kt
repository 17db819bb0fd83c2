/*
 * Carries an account number's title, text and mask state for the record detail view.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Its marker interfaces let generic detail code mask this field and react to clicks on it.
 */
data class AccountNumberDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val accountNumber: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
