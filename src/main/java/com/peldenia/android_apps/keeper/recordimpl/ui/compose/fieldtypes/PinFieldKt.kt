package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.clickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Read-only PIN row. A mask toggle is reported through onClick as state.clickParams(it), while a
 * mask icon tap hands back the whole PinDetailFieldState.
 */
@Composable
internal fun PinDetailField(
    state: PinDetailFieldState,
    onClick: (RecordDetailClickParams) -> Unit,
    onMaskIconClick: (PinDetailFieldState) -> Unit
) {
    // The inner text-field state is rebuilt from the PIN state on every recomposition. Monospace
    // keeps the digits evenly spaced.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.pin,
            visibleTextProperties = RecordDetailTextProperties.Visible(monospace = true),
            maskState = state.maskState
        ),
        onMaskTextToggle = { onClick(state.clickParams(it)) },
        onMaskIconClick = { onMaskIconClick(state) }
    )
}

/**
 * Editable PIN row. Every callback receives the original PinEditFieldState rather than the inner
 * field state, so handlers can identify the field.
 */
@Composable
internal fun PinEditField(
    state: PinEditFieldState,
    onValueChanged: (PinEditFieldState, String) -> Unit,
    onEditLabelClick: (PinEditFieldState) -> Unit,
    onMaskIconClick: (PinEditFieldState) -> Unit,
    onGeneratePasswordClick: (PinEditFieldState) -> Unit,
    onDragHandleClick: (PinEditFieldState) -> Unit,
    onDeleteClick: (PinEditFieldState) -> Unit,
    onFocusChanged: (PinEditFieldState, Boolean) -> Unit
) {
    // NumberPassword gives a numeric keypad for hidden entry. The generate icon is always shown
    // for PINs, while drag handle, delete and label editing follow the state flags.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                state.pin,
                state.label,
                false,
                visibleTextProperties = RecordEditTextProperties.Visible(true),
                maskState = state.maskState,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                error = state.error
            ),
            showGeneratePasswordIcon = true,
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(state.deletable, editableLabel = state.editableLabel)
        ),
        onValueChange = { onValueChanged(state, it) },
        onEditLabelClick = { onEditLabelClick(state) },
        onMaskIconClick = { onMaskIconClick(state) },
        onGeneratePasswordIconClick = { onGeneratePasswordClick(state) },
        onDragHandleClick = { onDragHandleClick(state) },
        onDeleteClick = { onDeleteClick(state) },
        onFocusChanged = { onFocusChanged(state, it) }
    )
}
