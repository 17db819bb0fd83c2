/*
 * Holds an account number field's editable state: label, value, mask, an optional error message,
 * and flags that enable dragging, deleting and label editing.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Error defaults to null; the interfaces implemented here mark which generic edit behaviours apply
 * to this field.
 */
data class AccountNumberEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val accountNumber: String,
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null
) : RecordEditFieldState, RootEditFieldState, UpdatableValueEditFieldState, EditableLabelEditFieldState,
    MaskableEditFieldState, DraggableEditFieldState, DeletableEditFieldState, RequirableEditFieldState,
    FocusableEditFieldState
