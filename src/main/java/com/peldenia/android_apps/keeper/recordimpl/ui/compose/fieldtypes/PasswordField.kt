/*
 * Connects record password fields to their detail and edit composables. Each entry point copies
 * the values it needs from a fieldtypes state into that composable's own state object. It then
 * wires the composable's events to caller callbacks through small private helpers. Those helpers
 * hand back the original fieldtypes state, so callers never see the inner state types. The edit
 * path also builds delete and label-edit actions from the state's flags.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailPasswordFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailPasswordField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditPasswordField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditPasswordFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

@Composable
internal fun PasswordDetailField(
    state: PasswordDetailFieldState,
    onClickableCallback: (RecordDetailFieldClickParams) -> Unit,
    onPasswordCallback: (PasswordDetailFieldState) -> Unit,
) {
    val fieldState = RecordDetailPasswordFieldState(
        state.title,
        state.password,
        state.maskState,
        state.passwordRating,
    )
    // The Boolean that the detail field passes to onValueChange becomes isLongClick in the click
    // params. A mask toggle hands the unchanged detail state to onPasswordCallback.
    RecordDetailPasswordField(
        fieldState,
        onValueChange = { onPasswordDetailMaskChanged(onClickableCallback, state, it) },
        onMaskToggle = { invokePasswordDetailCallback(onPasswordCallback, state) },
    )
}

/**
 * Turns the detail state and the kind of press into click params with toClickParams, then forwards
 * them; nothing is changed here.
 */
private fun onPasswordDetailMaskChanged(
    callback: (RecordDetailFieldClickParams) -> Unit,
    field: PasswordDetailFieldState,
    isLongClick: Boolean,
) {
    callback.invoke(field.toClickParams(isLongClick))
}

private fun invokePasswordDetailCallback(
    callback: (PasswordDetailFieldState) -> Unit,
    field: PasswordDetailFieldState,
) {
    callback.invoke(field)
}

/**
 * Every event carries the PasswordEditFieldState, so a caller can match it to its field through
 * id.
 */
@Composable
internal fun PasswordEditField(
    state: PasswordEditFieldState,
    onInputCallback: (PasswordEditFieldState, String) -> Unit,
    onDragCallback: (PasswordEditFieldState) -> Unit,
    onDeleteCallback: (PasswordEditFieldState) -> Unit,
    onLabelEditCallback: (PasswordEditFieldState) -> Unit,
    onTooltipClickCallback: (PasswordEditFieldState) -> Unit,
    onRequireCallback: (PasswordEditFieldState) -> Unit,
    onFocusCallback: (PasswordEditFieldState) -> Unit,
    onMaskToggleCallback: (PasswordEditFieldState, Boolean) -> Unit,
) {
    // The clear action keeps its default (off).
    val fieldActions = rememberFieldActions(
        canDelete = state.deletable,
        canEditLabel = state.editableLabel,
    )
    // Arguments are positional, so their order must follow RecordEditPasswordFieldState's
    // constructor. Label and password are both String, so swapping them would still compile.
    val fieldState = RecordEditPasswordFieldState(
        state.label,
        state.password,
        state.maskState,
        state.passwordRating,
        state.enabled,
        state.draggable,
        fieldActions,
        state.error,
        state.tooltipState,
    )
    // Each lambda captures this composition's state, so callers get the state shown on screen
    // rather than any later copy. The end icon toggles the mask; the field reports focus gains
    // only. The view action edits the label.
    RecordEditPasswordField(
        fieldState,
        onValueChange = { newValue -> onPasswordEditValueChanged(onInputCallback, state, newValue) },
        onLongPress = { invokeDragCallback(onDragCallback, state) },
        onEndIconClick = { invokeMaskToggleCallback(onMaskToggleCallback, state, !state.maskState.masked) },
        onGeneratePassword = { invokeRequireCallback(onRequireCallback, state) },
        onActionView = { invokeLabelEditCallback(onLabelEditCallback, state) },
        onActionDelete = { invokeDeleteCallback(onDeleteCallback, state) },
        onTooltipClick = { invokeTooltipCallback(onTooltipClickCallback, state) },
        onFocusChanged = { focused -> if (focused) invokeFocusCallback(onFocusCallback, state) },
    )
}

/**
 * Passes the new text together with the state it was typed into. Nothing here updates password, so
 * the shown text changes only once the caller supplies a new state.
 */
private fun onPasswordEditValueChanged(
    callback: (PasswordEditFieldState, String) -> Unit,
    field: PasswordEditFieldState,
    newValue: String,
) {
    callback.invoke(field, newValue)
}

/**
 * Reached from a long press on the field, which the caller receives as a drag request.
 */
private fun invokeDragCallback(
    callback: (PasswordEditFieldState) -> Unit,
    field: PasswordEditFieldState,
) {
    callback.invoke(field)
}

private fun invokeDeleteCallback(
    callback: (PasswordEditFieldState) -> Unit,
    field: PasswordEditFieldState,
) {
    callback.invoke(field)
}

private fun invokeLabelEditCallback(
    callback: (PasswordEditFieldState) -> Unit,
    field: PasswordEditFieldState,
) {
    callback.invoke(field)
}

private fun invokeTooltipCallback(
    callback: (PasswordEditFieldState) -> Unit,
    field: PasswordEditFieldState,
) {
    callback.invoke(field)
}

/**
 * Wired to onGeneratePassword, so a generate request reaches the caller through onRequireCallback
 * with the current state.
 */
private fun invokeRequireCallback(
    callback: (PasswordEditFieldState) -> Unit,
    field: PasswordEditFieldState,
) {
    callback.invoke(field)
}

/**
 * Only focus gains arrive here; a focus change to false is dropped before this call.
 */
private fun invokeFocusCallback(
    callback: (PasswordEditFieldState) -> Unit,
    field: PasswordEditFieldState,
) {
    callback.invoke(field)
}

/**
 * Receives the wanted mask flag, already negated by the caller. With masked set to true, the
 * callback gets false, which asks to reveal the password.
 */
private fun invokeMaskToggleCallback(
    callback: (PasswordEditFieldState, Boolean) -> Unit,
    field: PasswordEditFieldState,
    newMaskState: Boolean,
) {
    callback.invoke(field, newMaskState)
}
