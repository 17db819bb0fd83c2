package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.clickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

/**
 * Maps the company value into the generic detail text field so the shared read-only row renders it
 * with the field's title and mask state.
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
        onMaskToggle = { onClick(state.clickParams(it)) },
        onEndIconClick = { onMaskIconClick(state) }
    )
}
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
    // Row actions depend only on whether the field can be deleted and whether its label is
    // editable.
    val fieldActions = rememberFieldActions(state.deletable, isEditableLabel = state.isEditableLabel)
    // Each callback passes this field's state back so the caller can tell which field fired; the
    // generic input only supplies the new text or the focus flag.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.company,
                label = state.label,
                maskState = state.maskState,
                error = state.error
            ),
            showDragHandle = state.isDraggable,
            fieldActions = fieldActions
        ),
        onValueChange = { onValueChanged(state, it) },
        onLabelClick = { onEditLabelClick(state) },
        onEndIconClick = { onMaskIconClick(state) },
        onDragHandleClick = { onDragHandleClick(state) },
        onDeleteRowClick = { onDeleteClick(state) },
        onValueFocusChanged = { onFocusChanged(state, it) }
    )
}
