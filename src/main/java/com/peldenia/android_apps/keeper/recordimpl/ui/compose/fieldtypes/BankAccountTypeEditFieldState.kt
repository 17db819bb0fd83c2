/*
 * Immutable state of the bank account type edit field, pairing its label with the dropdown's items
 * and selection.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class BankAccountTypeEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val typeDropdownState: BankAccountTypeDropdownState
) : RecordEditFieldState, DropdownEditFieldState, FocusableEditFieldState
