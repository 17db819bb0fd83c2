/*
 * Holds the edit state of a payment card field: a dropdown state plus two flags.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * draggable and deletable are plain flags. The clearable, dropdown and focusable markers add no
 * fields of their own.
 */
data class PaymentCardRefEditFieldState(
    override val id: RecordUiFieldId,
    val dropdownState: PaymentCardDropdownState,
    val draggable: Boolean,
    val deletable: Boolean
) : RecordEditFieldState, RootEditFieldState, DraggableEditFieldState, DeletableEditFieldState, ClearableEditFieldState,
    DropdownEditFieldState, FocusableEditFieldState
