package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.recordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Shows the date as monospace text with a calendar icon. Mask toggles go through toClickParams, so
 * the caller gets params tied to this field rather than the raw toggle value.
 */
@Composable
fun DateDetailField(
    state: DateDetailFieldState,
    onMaskChanged: (RecordDetailClickParams.MaskToggleParams) -> Unit,
    onClick: (DateDetailFieldState) -> Unit
) {
    // Each callback wraps the current state, so a handler receiving it can tell which date field
    // raised the event.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.date,
            visibleTextProperties = RecordDetailTextProperties.Visible(monoSpace = true),
            startIcon = R.drawable.baseline_today_black_24dp,
            maskState = state.maskState
        ),
        onMaskToggled = { onMaskChanged(state.toClickParams(it)) },
        onClick = { onClick(state) }
    )
}

/**
 * Edit counterpart of DateDetailField. Every callback passes this field's state back, and text and
 * mask changes add the new value.
 */
@Composable
fun DateEditField(
    state: DateEditFieldState,
    onTextChanged: (DateEditFieldState, String) -> Unit,
    onFocusChanged: (DateEditFieldState) -> Unit,
    onRequiredChanged: (DateEditFieldState) -> Unit,
    onLabelEdited: (DateEditFieldState) -> Unit,
    onDragged: (DateEditFieldState) -> Unit,
    onSuggestionsRequested: (DateEditFieldState) -> Unit,
    onMaskToggled: (DateEditFieldState, Boolean) -> Unit,
    onDeleted: (DateEditFieldState) -> Unit
) {
    // clickReadOnly is always true here. The second rememberFieldActions flag is false for an
    // empty or whitespace-only date.
    recordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.date,
                label = state.label,
                visibleTextProperties = RecordEditTextProperties.Visible(monoSpace = true),
                endIcon = R.drawable.baseline_today_black_24dp,
                error = state.error
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(state.deletable, !state.date.isBlank(), state.editableLabel),
            clickReadOnly = true
        ),
        onTextChanged = { onTextChanged(state, it) },
        onFocusChanged = { onFocusChanged(state) },
        onRequiredChanged = { onRequiredChanged(state) },
        onLabelEdited = { onLabelEdited(state) },
        onDragged = { onDragged(state) },
        onSuggestionsRequested = { onSuggestionsRequested(state) },
        onMaskToggled = { onMaskToggled(state, it) },
        onDeleted = { onDeleted(state) }
    )
}
