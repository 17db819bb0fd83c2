/*
 * Immutable read-only detail state showing a bank account type under a title, keyed by field id.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class BankAccountTypeDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val accountType: String
) : RecordDetailFieldState, ClickableDetailFieldState
