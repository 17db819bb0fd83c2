/*
 * Adapts a text field's detail and edit states into the shared record field composables, copying
 * the needed values into each component's own state type. Every generic component callback is
 * wrapped so that it hands the original text field state back to the caller, which lets a single
 * handler tell which field fired. The detail variant builds RecordDetailTextFieldState from the
 * title, text and mask. The edit variant wraps the text, label, mask and error in
 * BaseRecordEditTextFieldState and adds drag and field-action settings.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

@Composable
internal fun TextDetailField(
    state: TextDetailFieldState,
    onTextClick: (RecordDetailFieldClickParams) -> Unit,
    onClick: (TextDetailFieldState) -> Unit,
) {
    // The boolean that the component passes to onTextChanged is used as the long-click flag for
    // toClickParams, so a tap on the text reaches onTextClick as click params, not as new text.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.text,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onTextClick(state.toClickParams(isLongClick)) },
        onEndIconClick = { onClick(state) },
    )
}


@Composable
internal fun TextEditField(
    state: TextEditFieldState,
    onValueChange: (TextEditFieldState, String) -> Unit,
    onFocusChange: (TextEditFieldState) -> Unit,
    onActionClick: (TextEditFieldState) -> Unit,
    onDelete: (TextEditFieldState) -> Unit,
    onDrag: (TextEditFieldState) -> Unit,
    onToggle: (TextEditFieldState, Boolean) -> Unit,
) {
    // The field actions come from rememberFieldActions, built from the deletable and editableLabel
    // flags. onFocusChanged forwards its focus boolean to onToggle, while a plain click goes to
    // onFocusChange.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.text,
                label = state.label,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onValueChange(state, text) },
        onClick = { onFocusChange(state) },
        onTrailingIconClick = { onActionClick(state) },
        onDelete = { onDelete(state) },
        onDragStop = { onDrag(state) },
        onFocusChanged = { focused -> onToggle(state, focused) },
    )
}
