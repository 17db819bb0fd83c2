/*
 * Adapts a hidden custom field's state to the shared record detail and edit field components, with
 * one composable for each mode. Each one builds the shared component's state from its own state on
 * every composition. It wraps the caller's callbacks so they receive the same state object back,
 * letting the caller tell which field raised the event.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState

@Composable
public fun HiddenCustomDetailField(
    state: HiddenCustomDetailFieldState,
    onClick: (HiddenCustomDetailFieldState) -> Unit,
    onMaskIconClick: (HiddenCustomDetailFieldState) -> Unit
) {
    // The shared component's text-change event is forwarded to onClick without the text, and the
    // end icon is routed to onMaskIconClick. Only title, text and maskState carry over into the
    // detail state.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.text,
            maskState = state.maskState,
        ),
        onTextChanged = { onClick(state) },
        onEndIconClick = { onMaskIconClick(state) },
    )
}

@Composable
public fun HiddenCustomEditField(
    state: HiddenCustomEditFieldState,
    onValueChanged: (HiddenCustomEditFieldState, String) -> Unit,
    onEditLabelClick: (HiddenCustomEditFieldState) -> Unit,
    onMaskIconClick: (HiddenCustomEditFieldState) -> Unit,
    onDragHandleClick: (HiddenCustomEditFieldState) -> Unit,
    onDeleteClick: (HiddenCustomEditFieldState) -> Unit,
    onFocusChanged: (HiddenCustomEditFieldState, Boolean) -> Unit
) {
    // Text, label, mask and error go into the inner text-field state. The draggable flag decides
    // whether a drag handle shows, and deletable and editableLabel decide which actions
    // rememberFieldActions offers. The text and focus callbacks pass their value along with the
    // state, while the others pass only the state.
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
        onTextChange = { text -> onValueChanged(state, text) },
        onEndIconClick = { onMaskIconClick(state) },
        onDragStop = { onDragHandleClick(state) },
        onDelete = { onDeleteClick(state) },
        onLabelClick = { onEditLabelClick(state) },
        onFocusChanged = { focused -> onFocusChanged(state, focused) },
    )
}
