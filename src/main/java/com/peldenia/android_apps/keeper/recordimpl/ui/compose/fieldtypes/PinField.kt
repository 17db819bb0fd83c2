/*
 * Renders a PIN as a record field in two modes: a read-only detail view and an editable input.
 * Each composable copies the PIN state's values into the shared detail or edit text-field state
 * and shows the PIN in monospace. It also wraps every callback so that the caller gets back the
 * PIN state that fired it, with any value, visibility or focus change alongside.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Detail mode passes the title, the PIN and the mask state straight through to the generic detail
 * text field.
 */
@Composable
internal fun PinDetailField(
    state: PinDetailFieldState,
    onVisibilityChange: (ClickParams) -> Unit,
    onClick: (PinDetailFieldState) -> Unit
) {
    // The lambda given as onTextChanged receives a visibility flag, not text. toClickParams turns
    // that flag and this state into ClickParams, so the caller learns both which field changed and
    // its new visibility. Tapping the start icon hands back the whole state.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.pin,
            maskState = state.maskState,
            visibleTextProperties = RecordDetailTextProperties.Visible(
                mono = true,
            ),
        ),
        onTextChanged = { visible: Boolean ->
            onVisibilityChange(state.toClickParams(visible))
        },
        onStartIconClick = { onClick(state) },
    )
}

/**
 * Edit mode takes the PIN state as the first argument of every callback. This lets the caller
 * route value changes, focus changes and the five numbered actions to this field without tracking
 * it separately.
 */
@Composable
internal fun PinEditField(
    state: PinEditFieldState,
    onValueChange: (PinEditFieldState, String) -> Unit,
    onPrimaryAction: (PinEditFieldState) -> Unit,
    onSecondaryAction: (PinEditFieldState) -> Unit,
    onTertiaryAction: (PinEditFieldState) -> Unit,
    onQuaternaryAction: (PinEditFieldState) -> Unit,
    onQuinaryAction: (PinEditFieldState) -> Unit,
    onFocusChange: (PinEditFieldState, Boolean) -> Unit
) {
    // The field is built with singleLine set to false and a text keyboard rather than a numeric
    // one, so digits-only input is not enforced here. The generate-password icon is always shown,
    // while deletion, label editing and the drag handle follow the state's flags.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.pin,
                label = state.label,
                maskState = state.maskState,
                singleLine = false,
                error = state.error,
                visibleTextProperties = RecordEditTextProperties.Visible(
                    mono = true,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            ),
            fieldActions = rememberFieldActions(
                isDeletable = state.isDeletable,
                isEditableLabel = state.isEditableLabel,
            ),
            showGeneratePasswordIcon = true,
            showDragHandle = state.isDraggable,
        ),
        onValueChange = { value: String -> onValueChange(state, value) },
        onPrimaryAction = { onPrimaryAction(state) },
        onSecondaryAction = { onSecondaryAction(state) },
        onTertiaryAction = { onTertiaryAction(state) },
        onQuaternaryAction = { onQuaternaryAction(state) },
        onQuinaryAction = { onQuinaryAction(state) },
        onFocusChange = { focus: Boolean -> onFocusChange(state, focus) },
    )
}
