package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.clickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldContent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState

@Composable
public fun HiddenCustomDetailField(
    state: HiddenCustomDetailFieldState,
    onClick: (HiddenCustomDetailFieldState) -> Unit,
    onMaskIconClick: (HiddenCustomDetailFieldState) -> Unit
) {
    // The detail view needs only the title, text and mask state. The drag, delete and label flags
    // exist only on the edit state.
    val textState = RecordDetailTextFieldState(
        title = state.title,
        text = state.text,
        maskState = state.maskState
    )

    // A mask toggle is reported through onClick, with the new masked flag folded in by
    // clickParams. The end icon passes the state unchanged.
    RecordDetailTextField(
        state = textState,
        onMaskToggle = { isMasked ->
            onClick(state.clickParams(isMasked))
        },
        onEndIconClick = {
            onMaskIconClick(state)
        }
    )
}

@Composable
public fun HiddenCustomEditField(
    state: HiddenCustomEditFieldState,
    onValueChanged: (HiddenCustomEditFieldState, String) -> Unit,
    onEditLabelClick: (HiddenCustomEditFieldState) -> Unit,
    onMaskIconClick: (HiddenCustomEditFieldState) -> Unit,
    onDragHandleClick: (HiddenCustomEditFieldState) -> Unit,
    onDeleteClick: (HiddenCustomEditFieldState) -> Unit,
    onFocusChanged: (HiddenCustomEditFieldState, Boolean) -> Unit
) {
    val startDragHandle = state.draggable
    // Delete and label-edit actions are offered only when the state allows them.
    val fieldActions = rememberFieldActions(
        withDelete = state.deletable,
        withEdit = state.editableLabel
    )

    val autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
        value = state.text,
        label = state.label,
        suggestions = state.textSuggestions,
        singleLine = false,
        maskState = state.maskState,
        error = state.error
    )
    val fieldState = RecordEditAutocompleteFieldState(
        autocompleteTextFieldState = autocompleteTextFieldState,
        showDragHandle = startDragHandle,
        fieldActions = fieldActions
    )

    // Every callback passes the state captured when this field was last composed, not any later
    // copy. Handlers should treat it as a key for the field rather than the latest values.
    RecordEditAutocompleteFieldContent(
        state = fieldState,
        onValueChanged = { newValue ->
            onValueChanged(state, newValue)
        },
        onEditLabelClick = {
            onEditLabelClick(state)
        },
        onMaskIconClick = {
            onMaskIconClick(state)
        },
        onDragHandleClick = {
            onDragHandleClick(state)
        },
        onDeleteClick = {
            onDeleteClick(state)
        },
        onFocusChanged = { focused ->
            onFocusChanged(state, focused)
        }
    )
}
