/*
 * Renders account number fields by translating their state into the generic record text
 * components. The detail variant maps to a read-only text field, and the edit variant maps to an
 * input field. Both set the mono flag on visible text and pass the field's mask state through
 * unchanged. Every callback is wrapped so that the caller gets back the originating field state,
 * which lets a single handler serve many fields.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Callers receive this field's state either as click params or directly, when the end icon is
 * tapped.
 */
@Composable
fun AccountNumberDetailField(
    state: AccountNumberDetailFieldState,
    onFieldClick: (RecordDetailFieldClickParams) -> Unit,
    onClick: (AccountNumberDetailFieldState) -> Unit
) {
    // The onTextChanged slot receives a long-click flag here, which toClickParams combines with
    // the state before the result goes to onFieldClick.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.accountNumber,
            maskState = state.maskState,
            visibleTextProperties = RecordDetailTextProperties.Visible(mono = true),
        ),
        onTextChanged = { isLongClick -> onFieldClick(state.toClickParams(isLongClick)) },
        onEndIconClick = { onClick(state) },
    )
}

/**
 * Each edit event is forwarded together with the state captured by this composition, so handlers
 * can tell which field it came from.
 */
@Composable
fun AccountNumberEditField(
    state: AccountNumberEditFieldState,
    onTextChanged: (AccountNumberEditFieldState, text: String) -> Unit,
    onClick: (AccountNumberEditFieldState) -> Unit,
    onDelete: (AccountNumberEditFieldState) -> Unit,
    onDrag: (AccountNumberEditFieldState) -> Unit,
    onLabelClick: (AccountNumberEditFieldState) -> Unit,
    onFocusChanged: (AccountNumberEditFieldState, isFocused: Boolean) -> Unit
) {
    // The deletable and editableLabel flags decide which actions rememberFieldActions offers, and
    // a drag stop reports the field through onDrag.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.accountNumber,
                label = state.label,
                visibleTextProperties = RecordEditTextProperties.Visible(mono = true),
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onTextChanged(state, text) },
        onClick = { onClick(state) },
        onDelete = { onDelete(state) },
        onDragStop = { onDrag(state) },
        onLabelClick = { onLabelClick(state) },
        onFocusChanged = { focused -> onFocusChanged(state, focused) },
    )
}
