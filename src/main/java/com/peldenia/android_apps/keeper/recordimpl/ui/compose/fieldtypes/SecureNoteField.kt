/*
 * Renders a secure note in two modes by mapping its state onto shared field composables: the
 * detail variant feeds RecordDetailTextField and the edit variant feeds RecordEditInputField.
 * Neither function keeps state of its own. Each callback closes over the incoming state, so the
 * caller learns which field fired and can update it.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Read-only note view. It hands the caller click parameters for mask toggling and passes the whole
 * state back when the end icon is clicked.
 */
@Composable
fun SecureNoteDetailField(
	state: SecureNoteDetailFieldState,
	onMaskToggled: (RecordDetailFieldClickParams) -> Unit,
	onDetailFieldClick: (SecureNoteDetailFieldState) -> Unit,
) {
    // A new RecordDetailTextFieldState is built from title, notes and maskState on every call. The
    // Boolean that onTextChanged delivers is passed as isLongClick into toClickParams, so the
    // caller receives click parameters rather than text.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.notes,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onMaskToggled(state.toClickParams(isLongClick)) },
        onEndIconClick = { onDetailFieldClick(state) },
    )
}

/**
 * Editable note view. Every action lambda is forwarded with the same SecureNoteEditFieldState,
 * paired with the new text or focus flag where one is given.
 */
@Composable
fun SecureNoteEditField(
	state: SecureNoteEditFieldState,
	onEditTextChanged: (SecureNoteEditFieldState, String) -> Unit,
	onEditClick: (SecureNoteEditFieldState) -> Unit,
	onClearClick: (SecureNoteEditFieldState) -> Unit,
	onGenerateClick: (SecureNoteEditFieldState) -> Unit,
	onMaskClick: (SecureNoteEditFieldState) -> Unit,
	onMaskChanged: (SecureNoteEditFieldState, Boolean) -> Unit,
) {
    // singleLine is false so notes can span several lines. The drag handle follows draggable, and
    // rememberFieldActions derives the delete and label-edit actions from deletable and
    // editableLabel.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.notes,
                label = state.label,
                singleLine = false,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onEditTextChanged(state, text) },
        onGeneratePasswordClick = { onGenerateClick(state) },
        onEndIconClick = { onMaskClick(state) },
        onLabelClick = { onEditClick(state) },
        onFocusChanged = { focused -> onMaskChanged(state, focused) },
    )
}
