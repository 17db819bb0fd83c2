/*
 * Edit-mode state for a network visibility field, holding its label, dropdown state and drag,
 * delete and label-editing flags; the interfaces it implements mark its edit capabilities, focus
 * included.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class NetworkVisibilityEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val visibilityDropdownState: NetworkVisibilityDropdownState,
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
