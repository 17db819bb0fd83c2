/*
 * Shows an encryption setting in two modes: a read-only text row on the record detail screen and a
 * dropdown on the record edit screen. Each composable turns its own field state into the generic
 * text or dropdown field state and sends user events back up. Every callback carries the field
 * state that was drawn, so the caller knows which field fired. The edit variant rebuilds the menu
 * items from the dropdown state on each recomposition and takes the shown value from the selected
 * item.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState

/**
 * Only the title and the encryption text reach the shared text field, and the long-click flag from
 * that field is kept inside the click params.
 */
@Composable
internal fun EncryptionDetailField(
    state: EncryptionDetailFieldState,
    onFieldChanged: (RecordDetailFieldClickParams) -> Unit
) {
    // The detail view shows the encryption type as ordinary text. Taps become click params tied
    // to this field.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.encryption,
        ),
        onTextChanged = { isLongClick -> onFieldChanged(state.toClickParams(isLongClick)) }
    )
}

/**
 * The chosen menu item's text comes back through onTextChanged together with this state, so the
 * caller must match the field by its state and not by the text.
 */
@Composable
internal fun EncryptionEditField(
    state: EncryptionEditFieldState,
    onTextChanged: (EncryptionEditFieldState, String) -> Unit,
    onClick: (EncryptionEditFieldState) -> Unit,
    onDismiss: (EncryptionEditFieldState) -> Unit,
    onClear: (EncryptionEditFieldState) -> Unit,
    onFocusChanged: (EncryptionEditFieldState, Boolean) -> Unit
) {
    // Each menu item shows its encryptionType as the text and keeps the item id as its id.
    val dropDownItemStates = state.encryptionDropdownState.encryptionMenuItemStates.map { item ->
        KeeperDropdownMenuItemState.StandardItemState(
            text = item.encryptionType,
            id = item.id
        )
    }
    // The field shows the selected item's type text, not its id.
    val selectedItem = state.encryptionDropdownState.selectedEncryptionMenuItemState.encryptionType
    // The three generic actions map to click, dismiss and clear in that order, so swapping them
    // would call the wrong handler. The drag handle and the delete and label-edit actions follow
    // the state's draggable, deletable and editableLabel flags.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = BaseRecordEditDropdownFieldState(
                value = selectedItem,
                label = state.label,
                dropdownMenuState = KeeperDropdownMenuState(dropDownItemStates)
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel)
        ),
        onItemSelected = { onTextChanged(state, it) },
        onFirstAction = { onClick(state) },
        onSecondAction = { onDismiss(state) },
        onThirdAction = { onClear(state) },
        onFocusChanged = { onFocusChanged(state, it) }
    )
}
