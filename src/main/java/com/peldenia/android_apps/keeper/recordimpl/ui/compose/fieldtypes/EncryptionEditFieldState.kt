/*
 * Holds the editable state of an encryption field: its label, its dropdown selection, and flags
 * for dragging, deleting and label editing. The interfaces it implements mark which edit
 * behaviours the field supports.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class EncryptionEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val encryptionDropdownState: EncryptionDropdownState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean
) : RecordEditFieldState,
    RootEditFieldState,
    DropdownEditFieldState,
    EditableLabelEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    FocusableEditFieldState
