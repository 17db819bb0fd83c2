/*
 * Holds the edit state of one bank account field: a shared id, an optional outer title, four
 * sub-field states and drag and delete flags. The children property exposes the sub-fields as one
 * list.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class BankAccountEditFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val accountTypeFieldState: BankAccountTypeEditFieldState,
    val otherTypeFieldState: BankOtherTypeEditFieldState?,
    val routingNumberFieldState: BankRoutingNumberEditFieldState,
    val accountNumberFieldState: BankAccountNumberEditFieldState,
    val draggable: Boolean,
    val deletable: Boolean
) : RecordEditFieldState, RootEditFieldState, ParentEditFieldState, DraggableEditFieldState,
    DeletableEditFieldState {
    /**
     * Built fresh on each read, in a fixed order: account type, other type, routing number,
     * account number. A null otherTypeFieldState is dropped, so the list has three or four
     * entries.
     */
    override val children: List<FocusableEditFieldState>
        get() = listOfNotNull(
            accountTypeFieldState,
            otherTypeFieldState,
            routingNumberFieldState,
            accountNumberFieldState
        )
}
