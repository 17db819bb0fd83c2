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

@Composable
internal fun EncryptionDetailField(
    state: EncryptionDetailFieldState,
    onFieldChanged: (DetailFieldClickParams) -> Unit
) {
    // The detail view shows the encryption type as an ordinary text field with no visual
    // transformation. Each edit is wrapped into click params tied to this field.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.encryption,
            visualTransformationType = null
        ),
        onTextChanged = { onFieldChanged(state.toClickParams(it)) }
    )
}

@Composable
internal fun EncryptionEditField(
    state: EncryptionEditFieldState,
    onTextChanged: (EncryptionEditFieldState, String) -> Unit,
    onClick: (EncryptionEditFieldState) -> Unit,
    onDismiss: (EncryptionEditFieldState) -> Unit,
    onClear: (EncryptionEditFieldState) -> Unit,
    onFocusChanged: (EncryptionEditFieldState, Boolean) -> Unit
) {
    // Each menu item shows its encryptionType as the title and keeps the item id as itemId.
    val dropDownItemStates = state.dropdownState.items.map { item ->
        KeeperDropdownMenuItemState.StandardItemState(
            title = item.encryptionType,
            itemId = item.id
        )
    }
    // The field shows the selected item's type text, not its id. This reads selected directly, so
    // it must always be set.
    val selectedItem = state.dropdownState.selected.encryptionType
    // Every callback passes this state back with its value, so one shared handler can tell which
    // field fired.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            baseState = BaseRecordEditDropdownFieldState(
                value = selectedItem,
                label = state.label,
                dropdownMenuState = KeeperDropdownMenuState(
                    items = dropDownItemStates
                )
            ),
            showDragHandle = state.deletable,
            fieldActions = rememberFieldActions(state.draggable, required = state.required)
        ),
        onValueChange = { onTextChanged(state, it) },
        onClick = { onClick(state) },
        onDismiss = { onDismiss(state) },
        onClear = { onClear(state) },
        onFocusChanged = { onFocusChanged(state, it) }
    )
}
