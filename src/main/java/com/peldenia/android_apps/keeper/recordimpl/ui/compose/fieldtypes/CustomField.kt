/*
 * Renders a custom record field in a read-only detail form and in an edit form. Each composable
 * turns its custom state into the generic text-field state and wires that field's events back to
 * the callbacks. Neither composable keeps state of its own: the inner state is rebuilt from the
 * given one on every composition. Every callback hands back the original custom state, so the
 * caller can tell which field fired. The detail form turns a text click into mask-toggle params,
 * and the edit form maps its draggable, deletable and editable-label flags onto the drag handle
 * and field actions.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * A text click brings an isLongClick flag, which toClickParams joins with this state to build the
 * params for onMaskToggled. The end icon goes to onLaunchClick and the start icon to
 * onDetailClick.
 */
@Composable
fun CustomDetailField(
    state: CustomDetailFieldState,
    onMaskToggled: (RecordDetailFieldClickParams) -> Unit,
    onLaunchClick: (CustomDetailFieldState) -> Unit,
    onDetailClick: (CustomDetailFieldState) -> Unit
) {
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.text,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onMaskToggled(state.toClickParams(isLongClick)) },
        onEndIconClick = { onLaunchClick(state) },
        onStartIconClick = { onDetailClick(state) },
    )
}

@Composable
fun CustomEditField(
    state: CustomEditFieldState,
    onTextChanged: (CustomEditFieldState, String) -> Unit,
    onFieldFocus: (CustomEditFieldState) -> Unit,
    onEndIconClick: (CustomEditFieldState) -> Unit,
    onDeleteClick: (CustomEditFieldState) -> Unit,
    onDragClick: (CustomEditFieldState) -> Unit,
    onLabelEditToggled: (CustomEditFieldState, Boolean) -> Unit
) {
    // Label clicks always pass true to onLabelEditToggled, so this field can only turn label
    // editing on. Focus changes are ignored here, and onClick is the path that reports focus.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.text,
                label = state.label,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onTextChanged(state, text) },
        onClick = { onFieldFocus(state) },
        onEndIconClick = { onEndIconClick(state) },
        onDelete = { onDeleteClick(state) },
        onDragStop = { onDragClick(state) },
        onLabelClick = { onLabelEditToggled(state, true) },
        onFocusChanged = {},
    )
}
