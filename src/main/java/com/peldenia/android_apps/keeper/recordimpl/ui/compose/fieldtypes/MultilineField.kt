/*
 * Adapts multi-line field states to the shared record edit and detail text components. Each
 * composable maps its own state onto the component's state type. It also wraps each component
 * callback so that the event reports the state instance it was rendered with. The edit variant
 * decides which component event reaches which caller handler. The detail variant routes its two
 * events to the mask-toggle and detail-click handlers.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

/**
 * Every lambda captures the state from this composition, so handlers receive that snapshot. Losing
 * focus is dropped, and only gaining focus reaches onFieldFocused.
 */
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
    // singleLine = false makes the input multi-line. The deletable and editableLabel flags feed
    // rememberFieldActions. Ending a drag reports onFieldLongPressed, a delete reports
    // onFieldSelected, and a label click always passes true to onEditableLabelChanged.
    RecordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.text,
                label = state.label,
                singleLine = false,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
        ),
        onTextChange = { text -> onTextChanged(state, text) },
        onClick = { onFieldClicked(state) },
        onDragStop = { onFieldLongPressed(state) },
        onDelete = { onFieldSelected(state) },
        onLabelClick = { onEditableLabelChanged(state, true) },
        onFocusChanged = { focused -> if (focused) onFieldFocused(state) },
    )
}

/**
 * Renders the read-only form from a MultilineDetailFieldState, exposing only mask toggling and the
 * detail click.
 */
@Composable
fun MultilineDetailField(
    state: MultilineDetailFieldState,
    onMaskToggled: (MultilineDetailFieldState) -> Unit,
    onDetailClick: (MultilineDetailFieldState) -> Unit,
) {
    // The end icon toggles masking. The component's text-change event is forwarded as a detail
    // click carrying the state, not the new text.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.text,
            maskState = state.maskState,
        ),
        onEndIconClick = { onMaskToggled(state) },
        onTextChanged = { onDetailClick(state) },
    )
}
