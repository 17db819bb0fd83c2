package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.recordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

@Composable
fun MultilineEditField(
    state: MultilineEditFieldState,
    onTextChanged: (MultilineEditFieldState, String) -> Unit,
    onFieldFocused: (MultilineEditFieldState) -> Unit,
    onFieldClicked: (MultilineEditFieldState) -> Unit,
    onFieldLongPressed: (MultilineEditFieldState) -> Unit,
    onFieldSelected: (MultilineEditFieldState) -> Unit,
    onEditableLabelChanged: (MultilineEditFieldState, Boolean) -> Unit,
) {
    // The remove and editable-label actions are requested only when the state allows them.
    val fieldActions = rememberFieldActions(
        showRemove = state.deletable,
        showEditableLabel = state.editableLabel,
    )
    // isSecure is fixed to false here, so this field is not treated as secret. minLines = 2 asks
    // for at least two lines, even when text is empty.
    val fieldState = BaseRecordEditTextFieldState(
        value = state.text,
        label = state.label,
        isSecure = false,
        minLines = 2,
        maskState = state.maskState,
        error = state.error,
    )
    val inputState = RecordEditInputFieldState(
        textFieldState = fieldState,
        showDragHandle = state.draggable,
        fieldActions = fieldActions
    )
    // Each callback hands back the outer MultilineEditFieldState rather than the inner input
    // state, so callers can identify the field by its id.
    recordEditInputField(
        state = inputState,
        onTextChanged = { onTextChanged(state, it) },
        onFocused = { onFieldFocused(state) },
        onFieldClicked = { onFieldClicked(state) },
        onFieldLongPressed = { onFieldLongPressed(state) },
        onFieldSelected = { onFieldSelected(state) },
        onEditableLabelChanged = { onEditableLabelChanged(state, it) },
    )
}

@Composable
fun MultilineDetailField(
    state: MultilineDetailFieldState,
    onMaskToggled: (MultilineDetailFieldState) -> Unit,
    onDetailClick: (MultilineDetailFieldState) -> Unit,
) {
    val detailState = RecordDetailTextFieldState(
        title = state.title,
        text = state.text,
        maskState = state.maskState,
    )
    // Detail clicks return the original state to the caller, not the inner detail state.
    RecordDetailTextField(
        state = detailState,
        onMaskToggled = { onMaskToggled(state.toClickParams(it)) },
        onDetailClick = { onDetailClick(state) }
    )
}
