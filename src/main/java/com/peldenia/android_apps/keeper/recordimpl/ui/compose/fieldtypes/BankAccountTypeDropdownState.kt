/*
 * Lists the account type menu items; the selected item is null when none is chosen.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class BankAccountTypeDropdownState(
    val selectedTypeMenuItemState: BankAccountTypeMenuItemState?,
    val typeMenuItemStates: List<BankAccountTypeMenuItemState>
)
