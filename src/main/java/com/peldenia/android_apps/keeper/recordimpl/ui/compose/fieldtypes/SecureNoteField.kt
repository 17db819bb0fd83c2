package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.recordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Shows the note read-only, with its text masked or revealed according to maskState.
 */
@Composable
fun SecureNoteDetailField(
	state: SecureNoteDetailFieldState,
	onMaskToggled: (ClickParams) -> Unit,
	onDetailFieldClick: (SecureNoteDetailFieldState) -> Unit,
) {
	// The mask toggle passes this field's click params so the caller knows which field changed.
	// The start icon passes the whole state.
	RecordDetailTextField(
		state = RecordDetailTextFieldState(
			title = state.title,
			text = state.notes,
			maskState = state.maskState
		),
		onMaskToggled = { onMaskToggled(state.toClickParams(it)) },
		onStartIconClick = { onDetailFieldClick(state) }
	)
}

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
	// Delete and edit actions come from the state's deletable and editableLabel flags.
	val fieldActions = rememberFieldActions(
		isDeletable = state.deletable,
		isEditable = state.editableLabel
	)

	// Notes are multi-line, at least two lines tall, with autocorrect off so the keyboard does not
	// change the text.
	val secureNoteState = RecordEditInputFieldState(
		textFieldState = BaseRecordEditTextFieldState(
			value = state.notes,
			label = state.label,
			singleLine = false,
			minLines = 2,
			maskState = state.maskState,
			keyboardOptions = KeyboardOptions(autoCorrectEnabled = false),
			error = state.error
		),
		showDragHandle = state.draggable,
		fieldActions = fieldActions
	)

	// Each callback is wrapped to pass this field's state, so one handler can serve many fields.
	recordEditInputField(
		state = secureNoteState,
		onTextChanged = { text -> onEditTextChanged(state, text) },
		onEditClick = { onEditClick(state) },
		onClearClick = { onClearClick(state) },
		onGenerateClick = { onGenerateClick(state) },
		onMaskClick = { onMaskClick(state) },
		onMaskChanged = { isVisible -> onMaskChanged(state, isVisible) }
	)
}
