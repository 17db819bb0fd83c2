/*
 * Renders a name record field in two modes. NameEditField wraps three text inputs (first, middle
 * and last name) in a multi-field scaffold. The scaffold's label, delete and drag actions report
 * the whole NameEditFieldState, while each input reports its text, click and focus events with its
 * own sub-state. NameDetailField shows the name as one text row with a copy action on the end
 * icon.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState

/**
 * Keeps no local state: each input shows the value from its sub-state and forwards every event
 * through the callbacks, so typed text appears only after the caller passes in an updated state.
 */
@Composable
internal fun NameEditField(
    state: NameEditFieldState,
    notifyValueChange: (RecordEditFieldState, String) -> Unit,
    notifyNameEditSelected: (NameEditFieldState) -> Unit,
    notifyFieldClicked: (RecordEditFieldState) -> Unit,
    notifyNameEditDeleted: (NameEditFieldState) -> Unit,
    notifyNameEditDragged: (NameEditFieldState) -> Unit,
    notifyFocusChanged: (RecordEditFieldState, Boolean) -> Unit
) {
    // All three inputs share one options object: capitalising each word suits names, and the Next
    // action is shown in place of Done.
    val keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Words,
        imeAction = ImeAction.Next
    )
    // The scaffold actions pass the parent state, so label editing, deletion and dragging act on
    // the name as one field; the draggable, deletable and editableLabel flags are read from that
    // state.
    RecordEditMultiFieldScaffold(
        state = RecordEditMultiFieldScaffoldState(
            hasOutlinedTextFieldWithLabelAsFirstField = true,
            outerTitle = state.outerTitle,
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(
                canDelete = state.deletable,
                canEditLabel = state.editableLabel
            )
        ),
        onEditFieldLabel = { notifyNameEditSelected(state) },
        onDeleteField = { notifyNameEditDeleted(state) },
        onDragHandleClick = { notifyNameEditDragged(state) }
    ) {
        // Callbacks here pass firstNameState rather than the parent, so the handler can tell which
        // of the three parts changed; the first-name error is shown.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.firstNameState.firstName,
                    label = state.firstNameState.label,
                    maskState = state.firstNameState.maskState,
                    keyboardOptions = keyboardOptions,
                    error = state.firstNameState.error,
                )
            ),
            onTextChange = { notifyValueChange(state.firstNameState, it) },
            onClick = { notifyFieldClicked(state.firstNameState) },
            onFocusChanged = { notifyFocusChanged(state.firstNameState, it) },
        )
        // Unlike the first and last name inputs, the middle name is given no error, so no
        // validation message can show for it here.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.middleNameState.middleName,
                    label = state.middleNameState.label,
                    maskState = state.middleNameState.maskState,
                    keyboardOptions = keyboardOptions
                )
            ),
            onTextChange = { notifyValueChange(state.middleNameState, it) },
            onClick = { notifyFieldClicked(state.middleNameState) },
            onFocusChanged = { notifyFocusChanged(state.middleNameState, it) },
        )
        // Wired like the first name input, with its own sub-state and error.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.lastNameState.lastName,
                    label = state.lastNameState.label,
                    maskState = state.lastNameState.maskState,
                    keyboardOptions = keyboardOptions,
                    error = state.lastNameState.error
                )
            ),
            onTextChange = { notifyValueChange(state.lastNameState, it) },
            onClick = { notifyFieldClicked(state.lastNameState) },
            onFocusChanged = { notifyFocusChanged(state.lastNameState, it) },
        )
    }
}

/**
 * A text change is reported through notifyFieldClicked, with toClickParams building the params
 * from the state and the new text; the end icon reports a copy of the whole state.
 */
@Composable
internal fun NameDetailField(
    state: NameDetailFieldState,
    notifyFieldClicked: (RecordDetailFieldClickParams) -> Unit,
    notifyCopy: (NameDetailFieldState) -> Unit
) {
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            outerTitle = state.outerTitle,
            title = state.title,
            text = state.name,
            maskState = state.maskState
        ),
        onTextChanged = { notifyFieldClicked(state.toClickParams(it)) },
        onEndIconClick = { notifyCopy(state) }
    )
}
