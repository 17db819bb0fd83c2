/*
 * Renders a company value in two modes by mapping company field states onto shared record widgets.
 * CompanyDetailField builds a read-only RecordDetailTextFieldState, and CompanyEditField builds an
 * editable RecordEditInputFieldState. Neither function keeps state of its own. Every user event
 * goes back to the caller through the lambdas, and the caller decides how the state changes.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

/**
 * Detail-mode wrapper. The inner state is rebuilt from title, company and maskState on each
 * recomposition, so changes to CompanyDetailFieldState show up with no extra bookkeeping.
 */
@Composable
fun CompanyDetailField(
    state: CompanyDetailFieldState,
    onToggled: (RecordDetailField.ToggleParams) -> Unit,
    onClicked: (CompanyDetailFieldState) -> Unit,
) {
    // The inner field's onTextChanged event is not treated as an edit here. Its argument goes
    // through state.toClickParams, and the result is reported to onToggled. The start icon reports
    // the whole state to onClicked.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.company,
            maskState = state.maskState,
        ),
        onTextChanged = {
            onToggled(state.toClickParams(it))
        },
        onStartIconClick = { onClicked(state) },
    )
}

/**
 * Edit-mode wrapper. The company value, label, mask state and error feed the inner text field,
 * draggable shows the drag handle, and deletable enables the delete action.
 */
@Composable
fun CompanyEditField(
    state: CompanyEditFieldState,
    onTextChanged: (CompanyEditFieldState, String) -> Unit,
    onClear: (CompanyEditFieldState) -> Unit,
    onDelete: (CompanyEditFieldState) -> Unit,
    onEditLabel: (CompanyEditFieldState) -> Unit,
    onDrag: (CompanyEditFieldState) -> Unit,
    onCheckedChanged: (CompanyEditFieldState, Boolean) -> Unit,
) {
    // Each callback also passes the current state, so a single parent handler can tell which field
    // fired. allowRequireType is taken from editableLabel.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.company,
                label = state.label,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(
                allowDelete = state.deletable,
                allowRequireType = state.editableLabel,
            ),
        ),
        onTextChange = { onTextChanged(state, it) },
        onClear = { onClear(state) },
        onDelete = { onDelete(state) },
        onEditLabel = { onEditLabel(state) },
        onDrag = { onDrag(state) },
        onCheckedChanged = { onCheckedChanged(state, it) },
    )
}
