/*
 * Renders a record's company field in a read-only detail form and an editable form. Each maps the
 * company state onto a generic text-field state and wraps each generic callback so the caller gets
 * the original company state back. Neither composable keeps anything of its own: every change goes
 * out through the callbacks, so the caller must pass in updated state for it to appear.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

/**
 * Shows the company as text under its title and passes the mask state through unchanged; a tap on
 * the end icon reports a mask click for this field.
 */
@Composable
fun CompanyDetailField(
    state: CompanyDetailFieldState,
    onClick: (CompanyDetailFieldState) -> Unit,
    onMaskIconClick: (CompanyDetailFieldState) -> Unit
) {
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.company,
            maskState = state.maskState,
        ),
        onTextChanged = { onClick(state) },
        onEndIconClick = { onMaskIconClick(state) },
    )
}
/**
 * The draggable, deletable and editableLabel flags decide whether the drag handle, the delete
 * action and the label-edit action are offered.
 */
@Composable
fun CompanyEditField(
    state: CompanyEditFieldState,
    onValueChanged: (CompanyEditFieldState, String) -> Unit,
    onEditLabelClick: (CompanyEditFieldState) -> Unit,
    onMaskIconClick: (CompanyEditFieldState) -> Unit,
    onDragHandleClick: (CompanyEditFieldState) -> Unit,
    onDeleteClick: (CompanyEditFieldState) -> Unit,
    onFocusChanged: (CompanyEditFieldState, Boolean) -> Unit
) {
    // Each callback captures the state from this composition, so handlers get that state together
    // with the typed text or the focus flag.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.company,
                label = state.label,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onValueChanged(state, text) },
        onEndIconClick = { onMaskIconClick(state) },
        onDragStop = { onDragHandleClick(state) },
        onDelete = { onDeleteClick(state) },
        onLabelClick = { onEditLabelClick(state) },
        onFocusChanged = { focused -> onFocusChanged(state, focused) },
    )
}
