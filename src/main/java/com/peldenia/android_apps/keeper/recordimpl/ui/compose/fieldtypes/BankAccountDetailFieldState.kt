/*
 * Groups the three bank detail sub-fields under one parent state with an optional outer title.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class BankAccountDetailFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val accountTypeFieldState: BankAccountTypeDetailFieldState,
    val routingNumberFieldState: BankRoutingNumberDetailFieldState,
    val accountNumberFieldState: BankAccountNumberDetailFieldState
): RecordDetailFieldState, RootDetailFieldState, ParentDetailFieldState {
    /**
     * Rebuilt on each access, always in account type, routing number, account number order.
     */
    override val children: List<ClickableDetailFieldState>
        get() = listOf(accountTypeFieldState, routingNumberFieldState, accountNumberFieldState)
}
