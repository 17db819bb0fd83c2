package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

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
 * Shows a custom field read-only. Each callback passes back this field's state, so one handler can
 * serve many custom fields.
 */
@Composable
fun CustomDetailField(
    state: CustomDetailFieldState,
    onMaskToggled: (RecordDetailFieldClickParams) -> Unit,
    onLaunchClick: (CustomDetailFieldState) -> Unit,
    onDetailClick: (CustomDetailFieldState) -> Unit
) {
    // Toggling the end icon changes the mask, while clicking it launches. Both go through the same
    // end icon, depending on the mask state.
    RecordDetailTextField(
        textFieldState = RecordDetailTextFieldState(
            title = state.title,
            text = state.text,
            maskState = state.maskState,
            // The launch icon is only shown while the value is not masked
            endIcon = if (state.showEndIcon && !state.maskState.masked) R.drawable.baseline_launch_24dp else null
        ),
        onEndIconToggled = { onMaskToggled(state.toClickParams(it)) },
        onEndIconClick = { onLaunchClick(state) },
        onClick = { onDetailClick(state) }
    )
}

/**
 * The editable version of a custom field. Text, suggestions, mask and error are handed straight to
 * the autocomplete field.
 */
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
    // Drag, delete and label editing are driven only by the flags on the state. A change to the
    // label-edit mode comes back as a Boolean together with this field's state.
    RecordEditAutocompleteField(
        state = RecordEditAutocompleteFieldState(
            autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
                value = state.text,
                label = state.label,
                suggestions = state.textSuggestions,
                maskState = state.maskState,
                error = state.error
            ),
            draggable = state.draggable,
            actions = rememberFieldActions(
                deletable = state.deletable,
                editableLabel = state.editableLabel
            )
        ),
        onTextChanged = { onTextChanged(state, it) },
        onTextFieldFocused = { onFieldFocus(state) },
        onTextFieldEndIconClick = { onEndIconClick(state) },
        onDeleteClick = { onDeleteClick(state) },
        onDragClick = { onDragClick(state) },
        onLabelEditToggled = { onLabelEditToggled(state, it) }
    )
}
