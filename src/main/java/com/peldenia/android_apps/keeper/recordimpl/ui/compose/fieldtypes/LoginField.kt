package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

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
    // Row actions depend only on `deletable` and `editableLabel`; dragging is shown separately
    // through `showDragHandle`.
    val fieldActionsList = rememberFieldActions(
        deletable = state.deletable,
        editableLabel = state.editableLabel
    )

    // Login values may wrap over several lines instead of being forced onto one.
    val recordEditAutocompleteFieldState = BaseRecordEditAutocompleteFieldState(
        value = state.login,
        label = state.label,
        suggestions = state.loginSuggestions,
        singleLine = false,
        maskState = state.maskState,
        error = state.error
    )

    // Adds the drag handle, row actions and tooltip around the text field.
    val recordEditAutocompleteFieldWithDragHandleState = RecordEditAutocompleteFieldState(
        autocompleteTextFieldState = recordEditAutocompleteFieldState,
        showDragHandle = state.draggable,
        fieldActions = fieldActionsList,
        tooltipState = state.tooltipState
    )

    // Every callback passes the `state` this field was composed with, not the latest one, so
    // handlers should identify the field by `state.id`, not by its other values.
    RecordEditAutocompleteField(
        state = recordEditAutocompleteFieldWithDragHandleState,
        onAutocompleteTextChanged = { value -> notifyLoginChanged(onLoginChanged, state, value) },
        onSuggestionClicked = { notifySuggestionClicked(onSuggestionClicked, state) },
        onTooltipButtonClicked = { notifyTooltipRequested(onTooltipRequested, state) },
        onDeleteRequested = { notifyDeleteRequested(onDeleteRequested, state) },
        onDragRequested = { notifyDragRequested(onDragRequested, state) },
        onLabelEditRequested = { notifyLabelEditRequested(onLabelEditRequested, state) },
        onRequirementChanged = { value -> notifyRequirementChanged(onRequirementChanged, state, value) }
    )
}

@Composable
internal fun LoginDetailField(
    state: LoginDetailFieldState,
    onDetailChanged: (clickParams: ClickParams) -> Unit,
    onDetailClicked: (state: LoginDetailFieldState) -> Unit
) {
    val recordDetailTextFieldState = RecordDetailTextFieldState(
        title = state.title,
        text = state.login,
        maskState = state.maskState,
    )
    // `onTextChanged` reports the new revealed flag, not text; it is passed on as click params
    // built from this state.
    RecordDetailTextField(
        state = recordDetailTextFieldState,
        onTextChanged = { revealed -> notifyDetailChanged(onDetailChanged, state, revealed) },
        onStartIconClick = { notifyDetailClicked(onDetailClicked, state) }
    )
}

/**
 * These helpers only forward to the given callbacks, so the lambdas passed to the field stay
 * one-line calls.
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

private fun notifyDetailChanged(
    onDetailChanged: (clickParams: ClickParams) -> Unit,
    state: LoginDetailFieldState,
    revealed: Boolean
) {
    onDetailChanged(state.toClickParams(revealed))
}

private fun notifyDetailClicked(
    onDetailClicked: (state: LoginDetailFieldState) -> Unit,
    state: LoginDetailFieldState
) {
    onDetailClicked(state)
}
