/*
 * Immutable edit-view state for an address reference field: the dropdown state supplies the
 * selection and menu, while draggable and deletable drive the drag handle and delete action.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class AddressRefEditFieldState(
    override val id: RecordUiFieldId,
    val addressDropdownState: AddressDropdownState,
    val draggable: Boolean,
    val deletable: Boolean
): RecordEditFieldState, RootEditFieldState, DraggableEditFieldState, DeletableEditFieldState, ClearableEditFieldState, DropdownEditFieldState, FocusableEditFieldState
