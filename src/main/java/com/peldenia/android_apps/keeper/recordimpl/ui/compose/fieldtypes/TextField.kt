package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.recordEditInputField

/**
 * Text-change events reach onTextClick as click params built from this state. A start-icon click
 * passes the whole state to onClick.
 */
@Composable
internal fun TextDetailField(
    state: TextDetailFieldState,
    onTextClick: (RecordDetailClickParams) -> Unit,
    onClick: (TextDetailFieldState) -> Unit,
) = RecordDetailTextField(
    state = RecordDetailTextFieldState(
        title = state.title,
        text = state.text,
        maskState = state.maskState
    ),
    onTextChanged = { onTextClick(state.toClickParams(it)) },
    onStartIconClick = { onClick(state) }
)


/**
 * Every callback receives the state it was rendered with, so the handler knows which field raised
 * the event.
 */
@Composable
internal fun TextEditField(
    state: TextEditFieldState,
    onValueChange: (TextEditFieldState, String) -> Unit,
    onFocusChange: (TextEditFieldState) -> Unit,
    onActionClick: (TextEditFieldState) -> Unit,
    onDelete: (TextEditFieldState) -> Unit,
    onDrag: (TextEditFieldState) -> Unit,
    onToggle: (TextEditFieldState, Boolean) -> Unit,
) {
    // The action set depends only on the deletable and label-editable flags.
    val actions = rememberFieldActions(
        isDeletable = state.isDeletable,
        isLabelEditable = state.isEditableLabel,
    )
    // The text is passed through unchanged. The new string arrives next to the old state rather
    // than as an updated copy.
    recordEditInputField(
        state = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.text,
                label = state.label,
                maskState = state.maskState,
                error = state.error
            ),
            showDragHandle = state.isDraggable,
            fieldActions = actions
        ),
        onValueChange = { text -> onValueChange(state, text) },
        onFocusChange = { onFocusChange(state) },
        onActionClick = { onActionClick(state) },
        onDelete = { onDelete(state) },
        onDrag = { onDrag(state) },
        onToggle = { onToggle(state, it) }
    )
}
