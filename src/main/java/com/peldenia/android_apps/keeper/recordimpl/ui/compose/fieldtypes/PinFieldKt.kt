/*
 * Renders a PIN through the shared record text field composables, with one function for the detail
 * screen and one for the edit screen. Both copy the PIN value, title or label, and mask state into
 * the generic field state, with monospaced visible text. Each generic callback is wrapped so that
 * the caller gets back the PIN state rather than the generic one. Mask toggling goes through
 * onMaskIconClick in both functions.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

@Composable
internal fun PinDetailField(
    state: PinDetailFieldState,
    onClick: (RecordDetailFieldClickParams) -> Unit,
    onMaskIconClick: (PinDetailFieldState) -> Unit
) {
    // The onTextChanged callback delivers a boolean, which the lambda names isLongClick. That flag
    // goes to toClickParams, so the caller receives click params built from the PIN state together
    // with the press type.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.pin,
            maskState = state.maskState,
            visibleTextProperties = RecordDetailTextProperties.Visible(mono = true),
        ),
        onTextChanged = { isLongClick -> onClick(state.toClickParams(isLongClick)) },
        onEndIconClick = { onMaskIconClick(state) },
    )
}

@Composable
internal fun PinEditField(
    state: PinEditFieldState,
    onValueChanged: (PinEditFieldState, String) -> Unit,
    onEditLabelClick: (PinEditFieldState) -> Unit,
    onMaskIconClick: (PinEditFieldState) -> Unit,
    onGeneratePasswordClick: (PinEditFieldState) -> Unit,
    onDragHandleClick: (PinEditFieldState) -> Unit,
    onDeleteClick: (PinEditFieldState) -> Unit,
    onFocusChanged: (PinEditFieldState, Boolean) -> Unit
) {
    // The generate-password icon is always shown for a PIN. Delete and label editing depend on the
    // state's flags through rememberFieldActions. The end of a drag is reported through
    // onDragHandleClick. Each lambda captures this composition's state, so handlers receive the
    // PinEditFieldState the field was composed with.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.pin,
                label = state.label,
                visibleTextProperties = RecordEditTextProperties.Visible(mono = true),
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
            showGeneratePasswordIcon = true,
        ),
        onTextChange = { text -> onValueChanged(state, text) },
        onEndIconClick = { onMaskIconClick(state) },
        onGeneratePasswordClick = { onGeneratePasswordClick(state) },
        onDragStop = { onDragHandleClick(state) },
        onDelete = { onDeleteClick(state) },
        onLabelClick = { onEditLabelClick(state) },
        onFocusChanged = { focused -> onFocusChanged(state, focused) },
    )
}
