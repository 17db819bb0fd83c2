package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.recordEditInputField

/**
 * Read-only notes view; text changes are reported through onToggle as click params built from this
 * state, not as edits.
 */
@Composable
fun ImplicitNotesDetailField(
    state: ImplicitNotesDetailFieldState,
    onToggle: (RecordDetailFieldState) -> Unit,
    onClick: (ImplicitNotesDetailFieldState) -> Unit
) {
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = stringResource(id = R.string.notes_header),
            text = state.notes,
            maskState = state.maskState
        ),
        onTextChanged = { onToggle(state.toClickParams(it)) },
        onStartIconClick = { onClick(state) }
    )
}

/**
 * Each callback passes back the state it was composed with, so handlers know which field fired.
 */
@Composable
fun ImplicitNotesEditField(
    state: ImplicitNotesEditFieldState,
    onNotesChanged: (ImplicitNotesEditFieldState, String) -> Unit,
    onNotesClick: (ImplicitNotesEditFieldState) -> Unit,
    onFocusChanged: (ImplicitNotesEditFieldState, Boolean) -> Unit
) {
    // Notes are multi-line and show at least two lines even when empty; the label reuses the
    // detail view's header string.
    recordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.notes,
                label = stringResource(id = R.string.notes_header),
                singleLine = false,
                minLines = 2,
                maskState = state.maskState
            )
        ),
        onTextChanged = { onNotesChanged(state, it) },
        onClick = { onNotesClick(state) },
        onFocusChanged = { onFocusChanged(state, it) }
    )
}
