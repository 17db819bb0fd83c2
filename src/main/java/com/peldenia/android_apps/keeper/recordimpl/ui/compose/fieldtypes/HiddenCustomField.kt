/*
 * Renders a hidden custom field in two forms: a read-only detail view built on a shared detail
 * text field, and an editable view built on a shared autocomplete edit field. Each composable
 * copies the needed values from its state into the shared field's own state. Each UI event goes
 * through a private helper that calls the caller's callback with the state, so the handler knows
 * which field fired. The visibility event instead passes on the state that toClickParams derives
 * from the new visibility flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState

@Composable
fun HiddenCustomDetailField(
    state: HiddenCustomDetailFieldState,
    onVisibilityChanged: (HiddenCustomDetailFieldState) -> Unit,
    onClick: (HiddenCustomDetailFieldState) -> Unit
) {
    // Only title, text and maskState reach the detail text field. The value its onTextChanged
    // delivers is forwarded as the visibility flag, and a start icon click is reported as a click
    // on this field.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.text,
            maskState = state.maskState
        ),
        onTextChanged = { onHiddenDetailVisibilityChanged(onVisibilityChanged, state, it) },
        onStartIconClick = { onHiddenDetailClick(onClick, state) }
    )
}

@Composable
fun HiddenCustomEditField(
    state: HiddenCustomEditFieldState,
    onTextChanged: (HiddenCustomEditFieldState, text: String) -> Unit,
    onFieldSelected: (HiddenCustomEditFieldState) -> Unit,
    onFieldCleared: (HiddenCustomEditFieldState) -> Unit,
    onFieldRemoved: (HiddenCustomEditFieldState) -> Unit,
    onFieldMoved: (HiddenCustomEditFieldState) -> Unit,
    onEditLabelClick: (HiddenCustomEditFieldState) -> Unit,
    onFocusChanged: (HiddenCustomEditFieldState, focused: Boolean) -> Unit
) {
    // readOnly is always false here. The drag handle and the delete and label-edit actions follow
    // the state's flags. Each lambda captures the state from this composition, so handlers get the
    // state as it was rendered.
    RecordEditAutocompleteField(
        state = RecordEditAutocompleteFieldState(
            autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
                value = state.text,
                label = state.label,
                suggestions = state.textSuggestions,
                readOnly = false,
                maskState = state.maskState,
                error = state.error
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(
                canDelete = state.deletable,
                editableLabel = state.editableLabel
            )
        ),
        onTextChanged = { onHiddenEditTextChanged(onTextChanged, state, it) },
        onFieldSelected = { onHiddenEditFieldSelected(onFieldSelected, state) },
        onFieldCleared = { onHiddenEditFieldCleared(onFieldCleared, state) },
        onFieldRemoved = { onHiddenEditFieldRemoved(onFieldRemoved, state) },
        onFieldMoved = { onHiddenEditFieldMoved(onFieldMoved, state) },
        onEditLabel = { onEditLabelClick(state) },
        onFocusChanged = { onHiddenEditFieldFocusChanged(onFocusChanged, state, it) }
    )
}

// Detail callbacks

private fun onHiddenDetailVisibilityChanged(
    onVisibilityChanged: (HiddenCustomDetailFieldState) -> Unit,
    state: HiddenCustomDetailFieldState,
    isVisible: Boolean
) {
    // The handler receives the state that toClickParams returns for the new flag, not the original
    // state.
    onVisibilityChanged(state.toClickParams(isVisible))
}

private fun onHiddenDetailClick(
    onClick: (HiddenCustomDetailFieldState) -> Unit,
    state: HiddenCustomDetailFieldState
) {
    // Passes the unchanged state so the handler can tell which field's start icon was pressed.
    onClick(state)
}

// Edit callbacks

private fun onHiddenEditTextChanged(
    onTextChanged: (HiddenCustomEditFieldState, text: String) -> Unit,
    state: HiddenCustomEditFieldState,
    text: String
) {
    // The new text is passed separately because the captured state still holds the text from
    // before the change.
    onTextChanged(state, text)
}

private fun onHiddenEditFieldSelected(
    onSelected: (HiddenCustomEditFieldState) -> Unit,
    state: HiddenCustomEditFieldState
) {
    // Forwards only the state, with no extra data. Clear, remove and move below follow the same
    // pattern.
    onSelected(state)
}

private fun onHiddenEditFieldCleared(
    onCleared: (HiddenCustomEditFieldState) -> Unit,
    state: HiddenCustomEditFieldState
) {
    onCleared(state)
}

private fun onHiddenEditFieldRemoved(
    onRemoved: (HiddenCustomEditFieldState) -> Unit,
    state: HiddenCustomEditFieldState
) {
    onRemoved(state)
}

private fun onHiddenEditFieldMoved(
    onMoved: (HiddenCustomEditFieldState) -> Unit,
    state: HiddenCustomEditFieldState
) {
    onMoved(state)
}

private fun onHiddenEditFieldFocusChanged(
    onFocusChanged: (HiddenCustomEditFieldState, focused: Boolean) -> Unit,
    state: HiddenCustomEditFieldState,
    focused: Boolean
) {
    // Pairs the focus flag with the state as rendered, for both gaining and losing focus.
    onFocusChanged(state, focused)
}
