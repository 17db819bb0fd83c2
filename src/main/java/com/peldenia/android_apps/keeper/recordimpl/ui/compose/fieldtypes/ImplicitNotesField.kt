/*
 * Shows a notes value in two modes by wrapping generic record field composables: a read-only
 * detail text field and an editable input field. Each function copies the notes text and mask
 * state from its own state object into the wrapped component's state. Each also turns the
 * component's callbacks into calls that carry that original state object, so callers can tell
 * which field raised the event.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

@Composable
fun ImplicitNotesDetailField(
    state: ImplicitNotesDetailFieldState,
    onToggle: (RecordDetailFieldState) -> Unit,
    onClick: (ImplicitNotesDetailFieldState) -> Unit
) {
    // The title is null, so only the notes text is shown. Tapping the end icon passes the whole
    // state to onToggle.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = null,
            text = state.notes,
            maskState = state.maskState,
        ),
        onEndIconClick = { onToggle(state) },
        onTextChanged = { onClick(state) },
    )
}

@Composable
fun ImplicitNotesEditField(
    state: ImplicitNotesEditFieldState,
    onNotesChanged: (ImplicitNotesEditFieldState, String) -> Unit,
    onNotesClick: (ImplicitNotesEditFieldState) -> Unit,
    onFocusChanged: (ImplicitNotesEditFieldState, Boolean) -> Unit
) {
    // singleLine is false, so notes can span several lines. Each text change passes the new string
    // along with the state captured when this function last composed.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.notes,
                singleLine = false,
                maskState = state.maskState,
            ),
        ),
        onTextChange = { text -> onNotesChanged(state, text) },
        onClick = { onNotesClick(state) },
        onFocusChanged = { focused -> onFocusChanged(state, focused) },
    )
}
