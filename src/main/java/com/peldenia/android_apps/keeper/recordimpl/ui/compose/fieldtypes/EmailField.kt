/*
 * Renders an email field in two modes: a read-only detail view and an editable input that suggests
 * emails as the user types. Each composable copies values from its own email state into the state
 * type of a shared generic field, then wraps that field's callbacks. Each wrapped callback passes
 * the originating email state back to the caller along with any event value, so the caller knows
 * which field fired. In the detail view, a click on the text is turned into click params via
 * toClickParams, which keeps the long-click flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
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
 * A new RecordDetailTextFieldState is built on every recomposition. Only the title, the email text
 * and the mask state are carried over from the email state.
 */
@Composable
fun EmailDetailField(
    state: EmailDetailFieldState,
    onMaskChange: (RecordDetailFieldClickParams) -> Unit,
    onDetailClicked: (EmailDetailFieldState) -> Unit
) {
    // The text callback receives a long-click flag rather than text, and forwards it inside the
    // mask params. The end icon passes the whole email state to onDetailClicked.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.email,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onMaskChange(state.toClickParams(isLongClick)) },
        onEndIconClick = { onDetailClicked(state) },
    )
}

/**
 * Each lambda captures the state from the current composition, so handlers receive that snapshot
 * plus the event value. Drag stop, delete and label submit report only the state, and the focus
 * callback adds the new focus flag.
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
    // The autocomplete field offers the loaded email suggestions as the user types.
    RecordEditAutocompleteField(
        state = RecordEditAutocompleteFieldState(
            autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
                value = state.email,
                label = state.label,
                suggestions = state.emailSuggestions,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onValueChange = { text -> onTextChanged(state, text) },
        onDragStop = { onDragged(state) },
        onDelete = { onDeleteRequested(state) },
        onLabelSubmitted = { onLabelEdited(state) },
        onFocusChanged = { focused -> onFocusChanged(state, focused) },
    )
}
