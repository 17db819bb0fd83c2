/*
 * Renders a secret value in two forms, a read-only detail row and an editable row. Each maps its
 * own state object into a shared text-field state and turns that field's events into callbacks
 * that carry the originating state. Mask changes and edits are reported to the caller rather than
 * applied here.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * The field's onTextChanged event supplies a long-click flag, which toClickParams turns into click
 * parameters for onMaskChanged. The end icon instead reports the whole state through onFieldClick.
 */
@Composable
fun SecretDetailField(
    state: SecretDetailFieldState,
    onMaskChanged: (RecordDetailFieldClickParams) -> Unit,
    onFieldClick: (SecretDetailFieldState) -> Unit
) {
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.secretText,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onMaskChanged(state.toClickParams(isLongClick)) },
        onEndIconClick = { onFieldClick(state) },
    )
}

/**
 * Every callback receives the same state instance the field was built from, so the caller can tell
 * which field fired. The shown text comes from state.secretText. A tap on the label is routed to
 * onFieldRequire.
 */
@Composable
fun SecretEditField(
    state: SecretEditFieldState,
    onValueChanged: (SecretEditFieldState, String) -> Unit,
    onFieldClick: (SecretEditFieldState) -> Unit,
    onFieldDrag: (SecretEditFieldState) -> Unit,
    onFieldDelete: (SecretEditFieldState) -> Unit,
    onFieldRequire: (SecretEditFieldState) -> Unit,
    onMaskChanged: (SecretEditFieldState, Boolean) -> Unit
) {
    // The end icon asks for the opposite of the current mask: with maskState.masked true it calls
    // onMaskChanged(state, false). The delete and label-edit permissions given to
    // rememberFieldActions come from the state's deletable and editableLabel flags.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.secretText,
                label = state.label,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onValueChanged(state, text) },
        onClick = { onFieldClick(state) },
        onDragStop = { onFieldDrag(state) },
        onDelete = { onFieldDelete(state) },
        onEndIconClick = { onMaskChanged(state, !state.maskState.masked) },
        onLabelClick = { onFieldRequire(state) },
        onFocusChanged = {},
    )
}
