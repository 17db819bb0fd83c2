/*
 * Draws a host entry as two stacked text fields, host name first and port second, in a read-only
 * detail form and in an editable form. Each form reads its sub-states from the parent host state
 * and builds the per-field text states on every composition, so the functions keep no state of
 * their own. Every user event goes back to the caller along with the sub-state it came from, which
 * lets one handler tell the host name from the port. To change what is shown, update the parent
 * state and let it recompose.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Detail form: tapping either field's end icon reports that field's sub-state to onToggle. Its
 * text callback reports the same sub-state to onClick. The caller decides what revealing or a
 * click does.
 */
@Composable
fun HostDetailField(
    state: HostDetailFieldState,
    onToggle: (RecordDetailFieldState) -> Unit,
    onClick: (RecordDetailFieldState) -> Unit,
) {
    // Both fields share one monospaced properties value, so the host name and the port render in
    // the same style.
    val visibleTextProperties = RecordDetailTextProperties.Visible(mono = true)

    // Host name is laid out before port, the same order the edit form below uses.
    RecordDetailMultiFieldScaffold(
        content = {
            RecordDetailTextField(
                state = RecordDetailTextFieldState(
                    title = state.hostNameFieldState.title,
                    text = state.hostNameFieldState.host,
                    visibleTextProperties = visibleTextProperties,
                    maskState = state.hostNameFieldState.maskState,
                ),
                onTextChanged = { onClick(state.hostNameFieldState) },
                onEndIconClick = { onToggle(state.hostNameFieldState) },
            )

            RecordDetailTextField(
                state = RecordDetailTextFieldState(
                    title = state.portFieldState.title,
                    text = state.portFieldState.port,
                    visibleTextProperties = visibleTextProperties,
                    maskState = state.portFieldState.maskState,
                ),
                onTextChanged = { onClick(state.portFieldState) },
                onEndIconClick = { onToggle(state.portFieldState) },
            )
        },
    )
}

/**
 * Edit form: text changes come back as the sub-state plus the new text. The drag handle and delete
 * actions report the whole host state, because they concern the entry as a whole. Focus changes
 * are dropped.
 */
@Composable
fun HostEditField(
    state: HostEditFieldState,
    onTextChanged: (RecordEditFieldState, String) -> Unit,
    onClick: (RecordEditFieldState) -> Unit,
    onFirstActionClick: (HostEditFieldState) -> Unit,
    onSecondActionClick: (HostEditFieldState) -> Unit,
    onToggle: (RecordEditFieldState, Boolean) -> Unit,
) {
    // Each end icon sends the wanted mask value, not the current one. For example, a host name
    // with masked = true calls onToggle(hostNameFieldState, false), asking the caller to reveal
    // it.
    val visibleTextProperties = RecordEditTextProperties.Visible(mono = true)
    // The host name input comes first and is an outlined field with a label, which is what the
    // first flag declares. The drag handle follows draggable and the action set follows
    // deletable.
    RecordEditMultiFieldScaffold(
        state = RecordEditMultiFieldScaffoldState(
            hasOutlinedTextFieldWithLabelAsFirstField = true,
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable),
        ),
        onDragHandleClick = { onFirstActionClick(state) },
        onDeleteField = { onSecondActionClick(state) },
        content = {
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = state.hostNameFieldState.host,
                        label = state.hostNameFieldState.label,
                        singleLine = true,
                        visibleTextProperties = visibleTextProperties,
                        maskState = state.hostNameFieldState.maskState,
                        error = state.hostNameFieldState.error,
                    ),
                ),
                onTextChange = { onTextChanged(state.hostNameFieldState, it) },
                onClick = { onClick(state.hostNameFieldState) },
                onEndIconClick = { onToggle(state.hostNameFieldState, !state.hostNameFieldState.maskState.masked) },
                onFocusChanged = {},
            )

            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = state.portFieldState.port,
                        label = state.portFieldState.label,
                        singleLine = true,
                        visibleTextProperties = visibleTextProperties,
                        maskState = state.portFieldState.maskState,
                        error = state.portFieldState.error,
                    ),
                ),
                onTextChange = { onTextChanged(state.portFieldState, it) },
                onClick = { onClick(state.portFieldState) },
                onEndIconClick = { onToggle(state.portFieldState, !state.portFieldState.maskState.masked) },
                onFocusChanged = {},
            )
        },
    )
}
