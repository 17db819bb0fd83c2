/*
 * Displays a record's login value in two modes: an editable autocomplete input and a read-only
 * detail text. Each composable copies the needed fields of its state object into a generic field
 * state. It also wraps the generic component's events in lambdas that hand back to the caller
 * either the originating state or click parameters derived from it. The private notify helpers
 * pass a callback's arguments through unchanged.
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
 * The drag handle comes from the draggable flag, and the delete and label-edit actions come from
 * the deletable and editableLabel flags. A null error is passed through as is. Every lambda
 * captures the state of the current composition, so a callback receives the state the field was
 * drawn from, not a later copy. A focus change is reported through onRequirementChanged, with the
 * focus flag from onFocusChanged as its value.
 */
@Composable
internal fun LoginEditField(
    state: LoginEditFieldState,
    onLoginChanged: (state: LoginEditFieldState, value: String) -> Unit,
    onSuggestionClicked: (state: LoginEditFieldState) -> Unit,
    onTooltipRequested: (state: LoginEditFieldState) -> Unit,
    onDeleteRequested: (state: LoginEditFieldState) -> Unit,
    onDragRequested: (state: LoginEditFieldState) -> Unit,
    onLabelEditRequested: (state: LoginEditFieldState) -> Unit,
    onRequirementChanged: (state: LoginEditFieldState, value: Boolean) -> Unit,
) {
    // The autocomplete field offers the loaded login suggestions as the user types.
    RecordEditAutocompleteField(
        state = RecordEditAutocompleteFieldState(
            autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
                value = state.login,
                label = state.label,
                suggestions = state.loginSuggestions,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onValueChange = { text -> onLoginChanged(state, text) },
        onDelete = { onDeleteRequested(state) },
        onDragStop = { onDragRequested(state) },
        onLabelSubmitted = { onLabelEditRequested(state) },
        onFocusChanged = { focused -> onRequirementChanged(state, focused) },
    )
}

/**
 * The login string is shown as the detail text under the state's title and is masked according to
 * its maskState.
 */
@Composable
internal fun LoginDetailField(
    state: LoginDetailFieldState,
    onDetailChanged: (RecordDetailFieldClickParams) -> Unit,
    onDetailClicked: (state: LoginDetailFieldState) -> Unit
) {
    // A text event carries whether it was a long click. toClickParams turns that flag into
    // RecordDetailFieldClickParams before it reaches onDetailChanged. The end icon passes the bare
    // state instead.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.login,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onDetailChanged(state.toClickParams(isLongClick)) },
        onEndIconClick = { onDetailClicked(state) },
    )
}

/**
 * Passes the state and the new value to onLoginChanged unchanged and in that order.
 */
private fun notifyLoginChanged(
    onLoginChanged: (state: LoginEditFieldState, value: String) -> Unit,
    state: LoginEditFieldState,
    value: String,
) {
    onLoginChanged(state, value)
}

private fun notifySuggestionClicked(
    onSuggestionClicked: (state: LoginEditFieldState) -> Unit,
    state: LoginEditFieldState,
) {
    onSuggestionClicked(state)
}

private fun notifyTooltipRequested(
    onTooltipRequested: (state: LoginEditFieldState) -> Unit,
    state: LoginEditFieldState
) {
    onTooltipRequested(state)
}

private fun notifyDeleteRequested(
    onDeleteRequested: (state: LoginEditFieldState) -> Unit,
    state: LoginEditFieldState
) {
    onDeleteRequested(state)
}

private fun notifyDragRequested(
    onDragRequested: (state: LoginEditFieldState) -> Unit,
    state: LoginEditFieldState
) {
    onDragRequested(state)
}

private fun notifyLabelEditRequested(
    onLabelEditRequested: (state: LoginEditFieldState) -> Unit,
    state: LoginEditFieldState,
) {
    onLabelEditRequested(state)
}

private fun notifyRequirementChanged(
    onRequirementChanged: (state: LoginEditFieldState, value: Boolean) -> Unit,
    state: LoginEditFieldState,
    value: Boolean,
) {
    onRequirementChanged(state, value)
}

/**
 * Builds click parameters from the state and the revealed flag, then passes them to
 * onDetailChanged.
 */
private fun notifyDetailChanged(
    onDetailChanged: (clickParams: RecordDetailFieldClickParams) -> Unit,
    state: LoginDetailFieldState,
    revealed: Boolean
) {
    onDetailChanged(state.toClickParams(revealed))
}

/**
 * Hands the detail state to onDetailClicked without changes.
 */
private fun notifyDetailClicked(
    onDetailClicked: (state: LoginDetailFieldState) -> Unit,
    state: LoginDetailFieldState
) {
    onDetailClicked(state)
}
