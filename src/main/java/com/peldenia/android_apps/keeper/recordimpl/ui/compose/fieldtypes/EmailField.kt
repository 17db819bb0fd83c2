package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState

/**
 * Read-only email row. Clicking the start icon hands the whole state to onDetailClicked. A mask
 * toggle is turned into click params through toClickParams before it reaches the caller.
 */
@Composable
fun EmailDetailField(
    state: EmailDetailFieldState,
    onMaskChange: (RecordClick) -> Unit,
    onDetailClicked: (EmailDetailFieldState) -> Unit
) {
    // Maps the email-specific state onto the shared text field: title, the email as text, and the
    // current mask state.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.email,
            startIcon = R.drawable.outline_email_black_24dp,
            maskState = state.maskState
        ),
        onMaskChange = { onMaskChange(state.toClickParams(it)) },
        onStartIconClick = { onDetailClicked(state) }
    )
}

/**
 * Every callback gets this field's state, so one handler can serve many email fields and still
 * know which one fired.
 */
@Composable
fun EmailEditField(
    state: EmailEditFieldState,
    onTextChanged: (EmailEditFieldState, String) -> Unit,
    onDropdownClicked: (EmailEditFieldState) -> Unit,
    onLabelEdited: (EmailEditFieldState) -> Unit,
    onDragged: (EmailEditFieldState) -> Unit,
    onDeleteRequested: (EmailEditFieldState) -> Unit,
    onFocusChanged: (EmailEditFieldState, Boolean) -> Unit,
) {
    // KeyboardType.Email brings up the email keyboard. Because singleLine is false, long addresses
    // wrap instead of scrolling. The label serves as the hint.
    RecordEditAutocompleteField(
        state = RecordEditAutocompleteFieldState(
            baseState = BaseRecordEditAutocompleteFieldState(
                value = state.email,
                hint = state.label,
                suggestions = state.emailSuggestions,
                singleLine = false,
                maskState = state.maskState,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Default
                ),
                error = state.error
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(deletable = state.deletable, editableLabel = state.editableLabel),
        ),
        onTextChanged = { onTextChanged(state, it) },
        onDropdownClicked = { onDropdownClicked(state) },
        onLabelEdited = { onLabelEdited(state) },
        onDrag = { onDragged(state) },
        onDelete = { onDeleteRequested(state) },
        onFocusChange = { onFocusChanged(state, it) }
    )
}
