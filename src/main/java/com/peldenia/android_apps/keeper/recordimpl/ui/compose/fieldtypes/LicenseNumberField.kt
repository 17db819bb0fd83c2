/*
 * Renders license number fields on the record detail and edit screens by turning their field
 * states into the shared detail text field and edit input field states. Each wrapper only adapts:
 * it copies values across and wraps callbacks so each event reports back the same field state it
 * was drawn from, leaving any state change to the caller. The edit wrapper also works out the
 * requested mask value from the current one.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

@Composable
internal fun LicenseNumberDetailField(
    state: LicenseNumberDetailFieldState,
    onDetailMaskToggled: (RecordDetailFieldClickParams) -> Unit,
    onDetailClicked: (LicenseNumberDetailFieldState) -> Unit,
) {
    // The onTextChanged lambda gets a flag named isLongClick, not text. It is turned into click
    // params through toClickParams and handed to onDetailMaskToggled.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.licenseNumber,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onDetailMaskToggled(state.toClickParams(isLongClick)) },
        onEndIconClick = { onDetailClicked(state) },
    )
}

@Composable
internal fun LicenseNumberEditField(
    state: LicenseNumberEditFieldState,
    onLicenseNumberChanged: (LicenseNumberEditFieldState, String) -> Unit,
    onDragHandleClicked: (LicenseNumberEditFieldState) -> Unit,
    onLabelClicked: (LicenseNumberEditFieldState) -> Unit,
    onDeleteClicked: (LicenseNumberEditFieldState) -> Unit,
    onFocusRequested: (LicenseNumberEditFieldState) -> Unit,
    onEditMaskToggled: (LicenseNumberEditFieldState, Boolean) -> Unit,
) {
    // The end icon asks for the opposite of the current masked flag: masked true passes false to
    // onEditMaskToggled. The field changes only once the caller supplies a new state.
    // rememberFieldActions runs during composition with the deletable and editableLabel flags, and
    // focus changes are ignored.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.licenseNumber,
                label = state.label,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onLicenseNumberChanged(state, text) },
        onDragStop = { onDragHandleClicked(state) },
        onDelete = { onDeleteClicked(state) },
        onClick = { onFocusRequested(state) },
        onEndIconClick = { onEditMaskToggled(state, !state.maskState.masked) },
        onLabelClick = { onLabelClicked(state) },
        onFocusChanged = {},
    )
}
