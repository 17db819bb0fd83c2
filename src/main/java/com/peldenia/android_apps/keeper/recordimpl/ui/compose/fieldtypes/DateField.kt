/*
 * Renders a date value in two modes, a read-only detail row and an editable input, by mapping
 * date-specific state into the shared generic text field state. Each generic callback is turned
 * into one that passes the originating state back to the caller, so the caller decides how to
 * update it. Neither composable holds state of its own.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

@Composable
fun DateDetailField(
    state: DateDetailFieldState,
    onMaskChanged: (RecordDetailFieldClickParams) -> Unit,
    onClick: (DateDetailFieldState) -> Unit
) {
    // The generic field's text callback supplies a long-click flag, which toClickParams pairs with
    // this state so the mask handler knows the field and the gesture. The end icon passes the
    // whole state to onClick.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.date,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onMaskChanged(state.toClickParams(isLongClick)) },
        onEndIconClick = { onClick(state) },
    )
}

@Composable
fun DateEditField(
    state: DateEditFieldState,
    onTextChanged: (DateEditFieldState, String) -> Unit,
    onFocusChanged: (DateEditFieldState) -> Unit,
    onRequiredChanged: (DateEditFieldState) -> Unit,
    onLabelEdited: (DateEditFieldState) -> Unit,
    onDragged: (DateEditFieldState) -> Unit,
    onSuggestionsRequested: (DateEditFieldState) -> Unit,
    onMaskToggled: (DateEditFieldState, Boolean) -> Unit,
    onDeleted: (DateEditFieldState) -> Unit
) {
    // With clickReadOnly set, a tap on the field calls onSuggestionsRequested. Focus changes are
    // forwarded only when the field gains focus, so losing focus calls nothing.
    // rememberFieldActions builds the available actions from the deletable and editableLabel
    // flags. Drag stop, delete and label taps each hand this state back.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.date,
                label = state.label,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
            clickReadOnly = true,
        ),
        onTextChange = { text -> onTextChanged(state, text) },
        onClick = { onSuggestionsRequested(state) },
        onDragStop = { onDragged(state) },
        onDelete = { onDeleted(state) },
        onLabelClick = { onLabelEdited(state) },
        onFocusChanged = { focused -> if (focused) onFocusChanged(state) },
    )
}
